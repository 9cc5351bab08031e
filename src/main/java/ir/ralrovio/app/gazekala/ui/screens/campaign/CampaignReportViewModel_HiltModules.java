/*
 * Places CampaignReportViewModel into two Dagger maps under a lazy class key. BindsModule binds
 * the injected instance as a ViewModel value, and KeyModule maps the same key to the constant
 * true.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CampaignReportViewModel_HiltModules {

  private CampaignReportViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CampaignReportViewModel.class)
    public abstract ViewModel binds(CampaignReportViewModel hiltViewModel);
  }

  @Module
  public static final class KeyModule {

    private KeyModule() {
    }

    /**
     * The boolean itself carries no varying data; it is always true, and only the class key sets
     * this entry apart.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CampaignReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
