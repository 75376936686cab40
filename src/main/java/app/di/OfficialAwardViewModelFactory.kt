/*
 * Builds a new OfficialAwardViewModel on each Koin request, passing one dependency resolved from
 * the scope and leaving definition parameters unread.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.OfficialAwardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OfficialAwardViewModelFactory : (Scope, DefinitionParameters) -> OfficialAwardViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OfficialAwardViewModel = OfficialAwardViewModel(scope.get())
    }
