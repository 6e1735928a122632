/*
 * View model with two state holders, each exposed under two field names that point to the same
 * object: items, which starts as an empty list, and selected, which starts as null.
 */
package app.home;

import T9.m0_2;

import reminders.ReminderRepositoryImpl;

import kotlin.collections.EmptyList;

public final class SettingsViewModel extends w2.V_2 {
    public final ReminderRepositoryImpl repository;
    public final m0_2 mutableItems;
    public final m0_2 items;
    public final m0_2 mutableSelected;
    public final m0_2 selected;

    public SettingsViewModel(ReminderRepositoryImpl repository) {
        this.repository = repository;
        m0_2 _state = T9.e0.b(EmptyList.INSTANCE);
        this.mutableItems = _state;
        this.items = _state;
        this.mutableSelected = T9.e0.b(null);
        this.selected = this.mutableSelected;
    }
}
