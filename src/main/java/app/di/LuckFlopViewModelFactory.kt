/*
 * Makes a new LuckFlopViewModel whenever Koin resolves it, passing the constructor one value
 * fetched from the scope by type.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.LuckFlopViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LuckFlopViewModelFactory : (Scope, DefinitionParameters) -> LuckFlopViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LuckFlopViewModel = LuckFlopViewModel(scope.get())
    }
