/*
 * Builds the HourCoinRepository that Koin caches as a single, taking its one constructor argument
 * from scope.get().
 */
package app.di

import app.repository.HourCoinRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HourCoinRepositoryFactory : (Scope, DefinitionParameters) -> HourCoinRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HourCoinRepository = HourCoinRepository(scope.get())
    }
