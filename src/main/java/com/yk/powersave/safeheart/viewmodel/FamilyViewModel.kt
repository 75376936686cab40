/*
 * Declares a view model with no members of its own, built on BaseViewModel with a new
 * RemoteDataSource.
 */
package com.yk.powersave.safeheart.viewmodel

import app.repository.BecomeLiterateRepositoryGuard
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel

class FamilyViewModel(familyRepository: BecomeLiterateRepositoryGuard) : BaseViewModel(RemoteDataSource())
