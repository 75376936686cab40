/*
 * Builds the shared ThousandRepo from a single dependency that Koin resolves out of the scope.
 */
package app.di

import app.repository.ThousandRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ThousandRepoFactory : (Scope, DefinitionParameters) -> ThousandRepo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThousandRepo = ThousandRepo(scope.get())
    }
