/*
 * Builds ChatViewModel instances for the dependency graph. create wraps the two providers, and
 * each get call asks both providers for a value and passes the results to newInstance, which calls
 * the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.ChatRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<ChatRepository> repositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so the only way to obtain a factory is through create.
   */
  private ChatViewModel_Factory(Provider<ChatRepository> repositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public ChatViewModel get() {
    // Java evaluates arguments left to right, so the repository is requested before the error
    // handler on every call.
    return newInstance(repositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<ChatRepository> repositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new ChatViewModel_Factory(repositoryProvider, globalErrorHandlerProvider);
  }

  public static ChatViewModel newInstance(ChatRepository repository,
      GlobalErrorHandler globalErrorHandler) {
    return new ChatViewModel(repository, globalErrorHandler);
  }
}
