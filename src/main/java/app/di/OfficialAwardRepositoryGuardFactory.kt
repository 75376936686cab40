/*
 * Constructs the OfficialAwardRepositoryGuard singleton for Koin, filling its only constructor
 * parameter with whatever scope.get() resolves for that type.
 */
package app.di

import app.repository.OfficialAwardRepositoryGuard
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OfficialAwardRepositoryGuardFactory : (Scope, DefinitionParameters) -> OfficialAwardRepositoryGuard {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OfficialAwardRepositoryGuard = OfficialAwardRepositoryGuard(scope.get())
    }
