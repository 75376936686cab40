/*
 * Returns a fresh MineViewModel for every Koin request, resolving its one constructor argument
 * from the given scope.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.MineViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MineViewModelFactory : (Scope, DefinitionParameters) -> MineViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MineViewModel = MineViewModel(scope.get())
    }
