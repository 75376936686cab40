/*
 * Creates a new SplashViewModel each time Koin resolves it, taking the constructor's one argument
 * from scope.get().
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashViewModelFactory : (Scope, DefinitionParameters) -> SplashViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashViewModel = SplashViewModel(scope.get())
    }
