/*
 * Builds the LuckFlopRepository singleton from one dependency that scope.get() resolves; the
 * definition parameters are not read.
 */
package app.di

import app.repository.LuckFlopRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LuckFlopRepositoryFactory : (Scope, DefinitionParameters) -> LuckFlopRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LuckFlopRepository = LuckFlopRepository(scope.get())
    }
