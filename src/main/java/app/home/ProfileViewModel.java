/*
 * View model that exposes the provider's zones stream as zoneState, with DefaultZone as the
 * initial value.
 */
package app.home;

import timezone.DefaultZone;
import timezone.TimeZoneProvider;

public final class ProfileViewModel extends w2.V_2 {
    public final TimeZoneProvider timeZoneProvider;
    public final T9.Z_2 zoneState;

    public ProfileViewModel(TimeZoneProvider timeZoneProvider) {
        this.timeZoneProvider = timeZoneProvider;
        this.zoneState = T9.e0.o(timeZoneProvider.zones,
                w2.N_2.h(this),
                T9.h0_2.a(2, 5000L), DefaultZone.INSTANCE);
    }
}
