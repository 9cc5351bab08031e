/*
 * Supplies the JobNetworkRepository binding by forwarding two providers to JobNetworkModule: one
 * for the remote implementation and one for the sample. get and the static
 * provideJobNetworkRepository share that single path, and create is the only way to build an
 * instance.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepositoryImpl;
import ir.ralrovio.app.gazekala.data.repository.SampleJobNetworkRepository;

public final class JobNetworkModule_ProvideJobNetworkRepositoryFactory implements Factory<JobNetworkRepository> {
  private final Provider<JobNetworkRepositoryImpl> remoteProvider;

  private final Provider<SampleJobNetworkRepository> sampleProvider;

  private JobNetworkModule_ProvideJobNetworkRepositoryFactory(
      Provider<JobNetworkRepositoryImpl> remoteProvider,
      Provider<SampleJobNetworkRepository> sampleProvider) {
    this.remoteProvider = remoteProvider;
    this.sampleProvider = sampleProvider;
  }

  @Override
  public JobNetworkRepository get() {
    // The providers themselves are passed rather than resolved instances, so the module decides
    // which one, if either, gets constructed.
    return provideJobNetworkRepository(remoteProvider, sampleProvider);
  }

  public static JobNetworkModule_ProvideJobNetworkRepositoryFactory create(
      Provider<JobNetworkRepositoryImpl> remoteProvider,
      Provider<SampleJobNetworkRepository> sampleProvider) {
    return new JobNetworkModule_ProvideJobNetworkRepositoryFactory(remoteProvider, sampleProvider);
  }

  public static JobNetworkRepository provideJobNetworkRepository(
      javax.inject.Provider<JobNetworkRepositoryImpl> remoteProvider,
      javax.inject.Provider<SampleJobNetworkRepository> sampleProvider) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // repository.
    return Preconditions.checkNotNullFromProvides(JobNetworkModule.INSTANCE.provideJobNetworkRepository(remoteProvider, sampleProvider));
  }
}
