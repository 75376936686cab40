/*
 * Returns a new QuestionViewModel per Koin request, built from one scope-resolved dependency; the
 * definition parameters are ignored.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.QuestionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuestionViewModelFactory : (Scope, DefinitionParameters) -> QuestionViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionViewModel = QuestionViewModel(scope.get())
    }
