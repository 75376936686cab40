/*
 * Makes a new TurnViewModel for every Koin request, resolving its single constructor argument from
 * the scope supplied.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.TurnViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TurnViewModelFactory : (Scope, DefinitionParameters) -> TurnViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TurnViewModel = TurnViewModel(scope.get())
    }
