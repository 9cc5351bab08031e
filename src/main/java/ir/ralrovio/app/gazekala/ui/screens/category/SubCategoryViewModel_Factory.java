/*
 * Builds SubCategoryViewModel instances for Dagger from a SavedStateHandle and a
 * CategoryRepository. Each get() resolves both providers stored by create() and passes them,
 * handle first, to newInstance(), which runs the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.category;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CategoryRepository;

public final class SubCategoryViewModel_Factory implements Factory<SubCategoryViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private SubCategoryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public SubCategoryViewModel get() {
    // Both dependencies are looked up on every call rather than cached. Each new view model
    // receives whatever SavedStateHandle and repository the providers supply at that moment.
    return newInstance(savedStateHandleProvider.get(), categoryRepositoryProvider.get());
  }

  public static SubCategoryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new SubCategoryViewModel_Factory(savedStateHandleProvider, categoryRepositoryProvider);
  }

  public static SubCategoryViewModel newInstance(SavedStateHandle savedStateHandle,
      CategoryRepository categoryRepository) {
    return new SubCategoryViewModel(savedStateHandle, categoryRepository);
  }
}
