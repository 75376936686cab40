/*
 * Builds the SplashRepo singleton, passing its constructor one dependency resolved from the Koin
 * scope.
 */
package app.di

import app.repository.SplashRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashRepoFactory : (Scope, DefinitionParameters) -> SplashRepo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashRepo = SplashRepo(scope.get())
    }
