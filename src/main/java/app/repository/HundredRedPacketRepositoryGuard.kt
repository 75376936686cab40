/*
 * Declares a class taking a RemoteDataSource it does not store.
 */
package app.repository

import app.remote.datasource.RemoteDataSource

class HundredRedPacketRepositoryGuard(hundredRedPacketRepository: RemoteDataSource)
