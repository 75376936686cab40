/*
 * Adds one Koin definition per repository type, plus the remote data source, to the module it is
 * handed. Every entry runs the same four steps: build a definition keyed only by its class, attach
 * the matching factory object from this package, set it to Kind.Single, and declare it with
 * default options. repositoryModule calls it with the module under construction as the receiver.
 */
package app.di

import app.remote.datasource.RemoteDataSource
import app.repository.ActiveConfigRepo
import app.repository.BecomeLiterateRepositoryGuard
import app.repository.BecomeLiterateTreasureRepository
import app.repository.DataSourceGuard
import app.repository.HourCoinRepository
import app.repository.HundredRedPacketRepositoryGuard
import app.repository.LuckFlopRepository
import app.repository.MineRepository
import app.repository.OfficialAwardRepositoryGuard
import app.repository.QuestionRepository
import app.repository.SplashRepo
import app.repository.ThousandRepo
import app.repository.TurnRepo
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

// 以单例方式注册远程数据源与各仓库
internal object RepositoryDeclarations : (Module) -> Unit {
    /**
     * Nothing is resolved or built while this runs; it only records definitions in m, and
     * instances appear later when something requests them.
     */
    override fun invoke(m: Module) {
        // Both nulls leave the definition with no qualifier name and no named scope, so Koin finds
        // it by RemoteDataSource::class alone.
        val remoteDataSourceDefinition = BeanDefinition<RemoteDataSource>(null, null, RemoteDataSource::class)
        // This factory calls a no-argument constructor, so it is the one entry here that takes
        // nothing from the scope.
        remoteDataSourceDefinition.definition = RemoteDataSourceFactory
        // With Kind.Single Koin keeps the first instance it builds and returns that same object on
        // every later request.
        remoteDataSourceDefinition.kind = Kind.Single
        // Options(false, false) turns off isCreatedAtStart, so the instance is built on first
        // request rather than when Koin starts, and turns off override, so Koin rejects instead of
        // replacing a second definition for the same type. Because building waits for that first
        // request, the order of the blocks below does not decide whether a dependency is found.
        m.declareDefinition(remoteDataSourceDefinition, Options(false, false))

        val activeConfigRepoDefinition = BeanDefinition<ActiveConfigRepo>(null, null, ActiveConfigRepo::class)
        // Like every repository factory below, this one pulls one argument through scope.get(); if
        // no loaded module declares that argument's type, Koin throws when the repository is first
        // requested.
        activeConfigRepoDefinition.definition = ActiveConfigRepoFactory
        activeConfigRepoDefinition.kind = Kind.Single
        m.declareDefinition(activeConfigRepoDefinition, Options(false, false))

        val splashRepoDefinition = BeanDefinition<SplashRepo>(null, null, SplashRepo::class)
        splashRepoDefinition.definition = SplashRepoFactory
        splashRepoDefinition.kind = Kind.Single
        m.declareDefinition(splashRepoDefinition, Options(false, false))

        val mineRepositoryDefinition = BeanDefinition<MineRepository>(null, null, MineRepository::class)
        mineRepositoryDefinition.definition = MineRepositoryFactory
        mineRepositoryDefinition.kind = Kind.Single
        m.declareDefinition(mineRepositoryDefinition, Options(false, false))

        val becomeLiterateTreasureRepositoryDefinition = BeanDefinition<BecomeLiterateTreasureRepository>(null, null, BecomeLiterateTreasureRepository::class)
        becomeLiterateTreasureRepositoryDefinition.definition = BecomeLiterateTreasureRepositoryFactory
        becomeLiterateTreasureRepositoryDefinition.kind = Kind.Single
        m.declareDefinition(becomeLiterateTreasureRepositoryDefinition, Options(false, false))

        // Guard types register exactly like the repositories: unnamed and Kind.Single, so each is
        // one object shared by every class that receives it.
        val officialAwardRepositoryGuardDefinition = BeanDefinition<OfficialAwardRepositoryGuard>(null, null, OfficialAwardRepositoryGuard::class)
        officialAwardRepositoryGuardDefinition.definition = OfficialAwardRepositoryGuardFactory
        officialAwardRepositoryGuardDefinition.kind = Kind.Single
        m.declareDefinition(officialAwardRepositoryGuardDefinition, Options(false, false))

        val questionRepositoryDefinition = BeanDefinition<QuestionRepository>(null, null, QuestionRepository::class)
        questionRepositoryDefinition.definition = QuestionRepositoryFactory
        questionRepositoryDefinition.kind = Kind.Single
        m.declareDefinition(questionRepositoryDefinition, Options(false, false))

        val dataSourceGuardDefinition = BeanDefinition<DataSourceGuard>(null, null, DataSourceGuard::class)
        dataSourceGuardDefinition.definition = DataSourceGuardFactory
        dataSourceGuardDefinition.kind = Kind.Single
        m.declareDefinition(dataSourceGuardDefinition, Options(false, false))

        val hundredRedPacketRepositoryGuardDefinition = BeanDefinition<HundredRedPacketRepositoryGuard>(null, null, HundredRedPacketRepositoryGuard::class)
        hundredRedPacketRepositoryGuardDefinition.definition = HundredRedPacketRepositoryGuardFactory
        hundredRedPacketRepositoryGuardDefinition.kind = Kind.Single
        m.declareDefinition(hundredRedPacketRepositoryGuardDefinition, Options(false, false))

        val hourCoinRepositoryDefinition = BeanDefinition<HourCoinRepository>(null, null, HourCoinRepository::class)
        hourCoinRepositoryDefinition.definition = HourCoinRepositoryFactory
        hourCoinRepositoryDefinition.kind = Kind.Single
        m.declareDefinition(hourCoinRepositoryDefinition, Options(false, false))

        val becomeLiterateRepositoryGuardDefinition = BeanDefinition<BecomeLiterateRepositoryGuard>(null, null, BecomeLiterateRepositoryGuard::class)
        becomeLiterateRepositoryGuardDefinition.definition = BecomeLiterateRepositoryGuardFactory
        becomeLiterateRepositoryGuardDefinition.kind = Kind.Single
        m.declareDefinition(becomeLiterateRepositoryGuardDefinition, Options(false, false))

        // The class passed to BeanDefinition is the type Koin indexes by, so it has to match the
        // type parameter and the factory's return type.
        val turnRepoDefinition = BeanDefinition<TurnRepo>(null, null, TurnRepo::class)
        turnRepoDefinition.definition = TurnRepoFactory
        turnRepoDefinition.kind = Kind.Single
        m.declareDefinition(turnRepoDefinition, Options(false, false))

        val thousandRepoDefinition = BeanDefinition<ThousandRepo>(null, null, ThousandRepo::class)
        thousandRepoDefinition.definition = ThousandRepoFactory
        thousandRepoDefinition.kind = Kind.Single
        m.declareDefinition(thousandRepoDefinition, Options(false, false))

        val luckFlopRepositoryDefinition = BeanDefinition<LuckFlopRepository>(null, null, LuckFlopRepository::class)
        luckFlopRepositoryDefinition.definition = LuckFlopRepositoryFactory
        luckFlopRepositoryDefinition.kind = Kind.Single
        // After this call the module holds fourteen single definitions, one per type, none of them
        // created yet.
        m.declareDefinition(luckFlopRepositoryDefinition, Options(false, false))
    }
}
