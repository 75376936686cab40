/*
 * Builds an ActiveConfigRepo from one argument resolved out of the requesting scope; the
 * definition parameters go unused.
 */
package app.di

import app.repository.ActiveConfigRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActiveConfigRepoFactory : (Scope, DefinitionParameters) -> ActiveConfigRepo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ActiveConfigRepo = ActiveConfigRepo(scope.get())
    }
