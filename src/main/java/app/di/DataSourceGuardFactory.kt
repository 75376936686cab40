/*
 * Constructs the shared DataSourceGuard for Koin from one scope-resolved dependency, leaving the
 * definition parameters unread.
 */
package app.di

import app.repository.DataSourceGuard
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataSourceGuardFactory : (Scope, DefinitionParameters) -> DataSourceGuard {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSourceGuard = DataSourceGuard(scope.get())
    }
