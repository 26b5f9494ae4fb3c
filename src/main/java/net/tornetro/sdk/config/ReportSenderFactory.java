/*
 * Produces ReportSender objects for the graph. get calls createInstance, which constructs the
 * sender and runs the stored members injector on it before returning it.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReportSenderFactory implements Factory<ReportSender> {
    private final MembersInjector<ReportSender> membersInjector;

    public ReportSenderFactory(MembersInjector<ReportSender> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public ReportSender createInstance() {
        ReportSender instance = new ReportSender();
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReportSender> create(
            MembersInjector<ReportSender> membersInjector) {
        return new ReportSenderFactory(membersInjector);
    }

    /**
     * A new, injected sender is built on each call.
     */
    @Override
    public ReportSender get() {
        return createInstance();
    }
}
