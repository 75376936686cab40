/*
 * Creates the BecomeLiterateRepositoryGuard singleton for Koin, passing its constructor a single
 * dependency fetched with scope.get(); definition parameters are ignored.
 */
package app.di

import app.repository.BecomeLiterateRepositoryGuard
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BecomeLiterateRepositoryGuardFactory : (Scope, DefinitionParameters) -> BecomeLiterateRepositoryGuard {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BecomeLiterateRepositoryGuard = BecomeLiterateRepositoryGuard(scope.get())
    }
