/*
 * View model with two states built from network observations. homeItems passes the repository's
 * item flow and a network flow to a FlowCombiner with id 2, which takes the transform path with a
 * MergeLambda, and starts from an empty list. homeStatus wraps a separate network observation in
 * an EmptyFlow and starts from null.
 */
package app.home;

import flows.EmptyFlow;
import lambdas.MergeLambda;
import network.NetworkMonitor;
import reminders.ReminderRepositoryImpl;

import kotlin.collections.EmptyList;

public final class HomeViewModel extends w2.V_2 {
    public final T9.Z_2 homeItems;
    public final T9.Z_2 homeStatus;

    public HomeViewModel(NetworkMonitor networkMonitor, ReminderRepositoryImpl reminderRepository) {
        T9.i_2 source1 = reminderRepository.queries().items();
        T9.c_2 flow1 = NetworkMonitor.observe(networkMonitor);

        MergeLambda extra1 = new MergeLambda(3, null, 1);
        this.homeItems = T9.e0.o(new FlowCombiner(source1, flow1, extra1, 2),
                w2.N_2.h(this),
                T9.h0_2.a(2, 5000L), EmptyList.INSTANCE);

        T9.c_2 flow2 = NetworkMonitor.observe(networkMonitor);
        this.homeStatus = T9.e0.o(new EmptyFlow(flow2, 1),
                w2.N_2.h(this),
                T9.h0_2.a(2, 5000L), null);
    }
}
