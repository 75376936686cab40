/*
 * Builds a fresh BecomeLiterateTreasureViewModel each time Koin asks, since it is declared with
 * Kind.Factory, feeding the constructor one value from scope.get().
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.BecomeLiterateTreasureViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BecomeLiterateTreasureViewModelFactory : (Scope, DefinitionParameters) -> BecomeLiterateTreasureViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BecomeLiterateTreasureViewModel = BecomeLiterateTreasureViewModel(scope.get())
    }
