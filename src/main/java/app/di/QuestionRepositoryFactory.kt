/*
 * Creates the QuestionRepository that Koin keeps as a single, with one constructor argument
 * resolved from the scope.
 */
package app.di

import app.repository.QuestionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuestionRepositoryFactory : (Scope, DefinitionParameters) -> QuestionRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionRepository = QuestionRepository(scope.get())
    }
