/*
 * View model whose refresh state starts as IdleState. Each call to refresh builds a new TaskLambda
 * for this view model with kind 5 and passes it to Q9.K_2.q along with this view model.
 */
package app.home;

import T9.m0_2;

import app.dispatch.TaskLambda;
import refresh.IdleState;
import reminders.ReminderRepositoryImpl;

public final class RefreshViewModel extends w2.V_2 {
    public final ReminderRepositoryImpl repository;
    public final m0_2 mutableRefreshState;
    public final m0_2 refreshState;

    public RefreshViewModel(ReminderRepositoryImpl repository) {
        this.repository = repository;
        m0_2 _state = T9.e0.b(IdleState.INSTANCE);
        // mutableRefreshState and refreshState are the same object.
        this.mutableRefreshState = _state;
        this.refreshState = _state;
    }

    public final void refresh() {
        TaskLambda lambda = new TaskLambda(this, null, 5);
        Q9.K_2.q(w2.N_2.h(this), null, null, lambda, 3);
    }
}
