/*
 * Binds the OwnrRepository interface to OwnrRepositoryImpl as a singleton, so every injection of
 * the interface receives the same instance.
 */
package dk.briletro.aps.dagger

import dagger.Binds
import dagger.Module
import dk.briletro.aps.data.repository.OwnrRepository
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import javax.inject.Singleton

@Module
abstract class OwnrRepositoryModule {

    @Singleton
    @Binds
    abstract fun bindsWeatherRepository(ownrRepositoryImpl: OwnrRepositoryImpl): OwnrRepository

}
