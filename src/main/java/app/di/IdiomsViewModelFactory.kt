/*
 * Creates an IdiomsViewModel for each Koin request from one dependency looked up in the supplied
 * scope.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.IdiomsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IdiomsViewModelFactory : (Scope, DefinitionParameters) -> IdiomsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IdiomsViewModel = IdiomsViewModel(scope.get())
    }
