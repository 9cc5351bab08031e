/*
 * Builds NotificationsViewModel objects for injection. create wraps a repository provider and an
 * error-handler provider in a factory. Each get call pulls both values from those providers and
 * hands them to newInstance, which calls the constructor. The factory keeps only the two
 * providers, so whether get returns objects built on shared or fresh dependencies depends on how
 * those providers scope their values.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.NotificationRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private NotificationsViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Java evaluates arguments left to right, so the repository is requested first; if that
    // provider throws, the error handler is never requested.
    return newInstance(notificationRepositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new NotificationsViewModel_Factory(notificationRepositoryProvider, globalErrorHandlerProvider);
  }

  public static NotificationsViewModel newInstance(NotificationRepository notificationRepository,
      GlobalErrorHandler globalErrorHandler) {
    return new NotificationsViewModel(notificationRepository, globalErrorHandler);
  }
}
