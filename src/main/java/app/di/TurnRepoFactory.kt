/*
 * Constructs the TurnRepo singleton for Koin from one scope-resolved dependency, ignoring the
 * definition parameters.
 */
package app.di

import app.repository.TurnRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TurnRepoFactory : (Scope, DefinitionParameters) -> TurnRepo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TurnRepo = TurnRepo(scope.get())
    }
