/*
 * Supplies the BecomeLiterateTreasureRepository definition used as a Koin single; its one
 * constructor argument is looked up in the scope by inferred type.
 */
package app.di

import app.repository.BecomeLiterateTreasureRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BecomeLiterateTreasureRepositoryFactory : (Scope, DefinitionParameters) -> BecomeLiterateTreasureRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BecomeLiterateTreasureRepository = BecomeLiterateTreasureRepository(scope.get())
    }
