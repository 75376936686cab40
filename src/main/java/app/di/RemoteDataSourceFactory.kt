/*
 * Builds the RemoteDataSource singleton with its no-argument constructor, reading neither the
 * scope nor the definition parameters.
 */
package app.di

import app.remote.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteDataSourceFactory : (Scope, DefinitionParameters) -> RemoteDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteDataSource = RemoteDataSource()
    }
