/*
 * Creates the HundredRedPacketRepositoryGuard singleton, handing its constructor one dependency
 * that Koin resolves from the scope by the parameter's declared type.
 */
package app.di

import app.repository.HundredRedPacketRepositoryGuard
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HundredRedPacketRepositoryGuardFactory : (Scope, DefinitionParameters) -> HundredRedPacketRepositoryGuard {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HundredRedPacketRepositoryGuard = HundredRedPacketRepositoryGuard(scope.get())
    }
