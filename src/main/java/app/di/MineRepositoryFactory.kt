/*
 * Builds the shared MineRepository from a single dependency resolved out of the Koin scope;
 * parameters go unused.
 */
package app.di

import app.repository.MineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MineRepositoryFactory : (Scope, DefinitionParameters) -> MineRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MineRepository = MineRepository(scope.get())
    }
