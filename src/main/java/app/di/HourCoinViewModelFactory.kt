/*
 * Returns a new HourCoinViewModel per request, its constructor argument resolved by type from the
 * Koin scope; parameters are ignored.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.HourCoinViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HourCoinViewModelFactory : (Scope, DefinitionParameters) -> HourCoinViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HourCoinViewModel = HourCoinViewModel(scope.get())
    }
