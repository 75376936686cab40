/*
 * Returns a fresh ThousandViewModel per Koin request, its only constructor argument looked up by
 * type in the given scope.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.ThousandViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ThousandViewModelFactory : (Scope, DefinitionParameters) -> ThousandViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThousandViewModel = ThousandViewModel(scope.get())
    }
