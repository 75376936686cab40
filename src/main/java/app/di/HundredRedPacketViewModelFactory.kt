/*
 * Builds a HundredRedPacketViewModel afresh on each Koin request, resolving its single constructor
 * argument from the scope and ignoring definition parameters.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.HundredRedPacketViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HundredRedPacketViewModelFactory : (Scope, DefinitionParameters) -> HundredRedPacketViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HundredRedPacketViewModel = HundredRedPacketViewModel(scope.get())
    }
