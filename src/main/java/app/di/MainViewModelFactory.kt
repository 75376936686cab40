/*
 * Creates MainViewModel instances for Koin, one per request, with the constructor's single
 * argument taken from scope.get().
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainViewModelFactory : (Scope, DefinitionParameters) -> MainViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainViewModel = MainViewModel(scope.get())
    }
