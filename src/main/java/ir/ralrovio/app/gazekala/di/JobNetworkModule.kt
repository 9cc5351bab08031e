package ir.ralrovio.app.gazekala.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepositoryImpl
import ir.ralrovio.app.gazekala.data.repository.SampleJobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkFeatureFlags
import javax.inject.Provider
import javax.inject.Singleton

/** Binds the job network to the sample or the remote repository, as [JobNetworkFeatureFlags] say. */
@Module
@InstallIn(SingletonComponent::class)
object JobNetworkModule {

    /** Only the chosen implementation is built. */
    @Provides
    @Singleton
    fun provideJobNetworkRepository(
        remote: Provider<JobNetworkRepositoryImpl>,
        sample: Provider<SampleJobNetworkRepository>,
    ): JobNetworkRepository =
        if (JobNetworkFeatureFlags.USES_SAMPLE_DATA) sample.get() else remote.get()
}
