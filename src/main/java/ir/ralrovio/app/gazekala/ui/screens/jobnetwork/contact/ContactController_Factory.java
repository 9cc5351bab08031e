/*
 * Builds ContactController for Dagger from two providers, one per constructor argument. The
 * private constructor stores the providers, and create is the public way to build the factory.
 * Each get call asks both providers for a value and hands the pair to newInstance, which runs the
 * ContactController constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.RequestContactUseCase;

public final class ContactController_Factory implements Factory<ContactController> {
  private final Provider<RequestContactUseCase> requestContactProvider;

  private final Provider<JobNetworkAnalytics> analyticsProvider;

  private ContactController_Factory(Provider<RequestContactUseCase> requestContactProvider,
      Provider<JobNetworkAnalytics> analyticsProvider) {
    this.requestContactProvider = requestContactProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ContactController get() {
    // Both providers are queried on every call, in constructor-parameter order. Whether the
    // controller gets shared or new dependencies therefore depends on how those providers are
    // scoped, not on this factory.
    return newInstance(requestContactProvider.get(), analyticsProvider.get());
  }

  public static ContactController_Factory create(
      Provider<RequestContactUseCase> requestContactProvider,
      Provider<JobNetworkAnalytics> analyticsProvider) {
    return new ContactController_Factory(requestContactProvider, analyticsProvider);
  }

  public static ContactController newInstance(RequestContactUseCase requestContact,
      JobNetworkAnalytics analytics) {
    return new ContactController(requestContact, analytics);
  }
}
