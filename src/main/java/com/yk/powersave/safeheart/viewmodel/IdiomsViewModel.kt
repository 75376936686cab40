/*
 * Passes a new RemoteDataSource to BaseViewModel and adds no members of its own.
 */
package com.yk.powersave.safeheart.viewmodel

import app.repository.DataSourceGuard
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel

class IdiomsViewModel(idiomsRepository: DataSourceGuard) : BaseViewModel(RemoteDataSource()) {


}
