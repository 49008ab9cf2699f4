/*
 * Supplies the application object as the graph's Context, so every Context injection gets the same
 * application-wide instance.
 */
package dk.briletro.aps.dagger

import android.content.Context
import dagger.Module
import dagger.Provides
import dk.briletro.aps.OwnrApplication
import javax.inject.Singleton

@Module
class AppModule(private val ownrApplication: OwnrApplication) {

    @Provides
    @Singleton
    fun provideContext(): Context {
        return ownrApplication
    }

}
