/*
 * Creates a new FamilyViewModel on every Koin request, resolving its only constructor argument
 * from the scope it is given.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.FamilyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FamilyViewModelFactory : (Scope, DefinitionParameters) -> FamilyViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FamilyViewModel = FamilyViewModel(scope.get())
    }
