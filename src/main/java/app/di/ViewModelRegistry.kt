/*
 * Wraps the two declaration objects in Koin modules and lists them together as appModules.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

// 应用的 Koin 模块：ViewModel 模块与仓库模块
val viewModelModule = module { ViewModelDeclarations(this) }
val repositoryModule = module { RepositoryDeclarations(this) }
val appModules: List<Module> = listOf(
    viewModelModule,
    repositoryModule,
)
