/*
 * Adds one Koin definition per view model type to the module it is handed and flags each as a view
 * model for Koin's AndroidX lookup. All thirteen entries follow one pattern: a definition keyed
 * only by its class, the matching factory object, Kind.Factory, a declaration, then the flag.
 * viewModelModule calls it with the module under construction as the receiver.
 */
package app.di

import com.yk.powersave.safeheart.viewmodel.BecomeLiterateTreasureViewModel
import com.yk.powersave.safeheart.viewmodel.FamilyViewModel
import com.yk.powersave.safeheart.viewmodel.HourCoinViewModel
import com.yk.powersave.safeheart.viewmodel.HundredRedPacketViewModel
import com.yk.powersave.safeheart.viewmodel.IdiomsViewModel
import com.yk.powersave.safeheart.viewmodel.LuckFlopViewModel
import com.yk.powersave.safeheart.viewmodel.MainViewModel
import com.yk.powersave.safeheart.viewmodel.MineViewModel
import com.yk.powersave.safeheart.viewmodel.OfficialAwardViewModel
import com.yk.powersave.safeheart.viewmodel.QuestionViewModel
import com.yk.powersave.safeheart.viewmodel.SplashViewModel
import com.yk.powersave.safeheart.viewmodel.ThousandViewModel
import com.yk.powersave.safeheart.viewmodel.TurnViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

// 以工厂方式注册各 ViewModel，并将每条定义标记为 ViewModel
internal object ViewModelDeclarations : (Module) -> Unit {
    /**
     * Only definitions are recorded here; no view model is built until something requests one.
     */
    override fun invoke(m: Module) {
        // The nulls give no qualifier name and no named scope, so a lookup matches on
        // MainViewModel::class alone.
        val mainViewModelDefinition = BeanDefinition<MainViewModel>(null, null, MainViewModel::class)
        // MainViewModelFactory receives the resolving scope and returns a new MainViewModel built
        // from one dependency fetched out of it.
        mainViewModelDefinition.definition = MainViewModelFactory
        // Kind.Factory makes Koin run the factory on every request without caching; keeping one
        // instance per owner is left to the AndroidX ViewModelStore that Koin's view-model lookup
        // goes through, whereas Kind.Single would hand every owner the same object.
        mainViewModelDefinition.kind = Kind.Factory
        // Named override = false leaves isCreatedAtStart at its default of false and makes Koin
        // reject, not replace, a second MainViewModel definition.
        m.declareDefinition(mainViewModelDefinition, Options(override = false))
        // setIsViewModel runs after the declaration, on the definition just added, and every entry
        // below repeats this pair of calls.
        mainViewModelDefinition.setIsViewModel()

        // Each entry from here on repeats the Main one, differing only in the class and the
        // factory object.
        val splashViewModelDefinition = BeanDefinition<SplashViewModel>(null, null, SplashViewModel::class)
        splashViewModelDefinition.definition = SplashViewModelFactory
        splashViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(splashViewModelDefinition, Options(override = false))
        splashViewModelDefinition.setIsViewModel()

        val mineViewModelDefinition = BeanDefinition<MineViewModel>(null, null, MineViewModel::class)
        mineViewModelDefinition.definition = MineViewModelFactory
        mineViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(mineViewModelDefinition, Options(override = false))
        mineViewModelDefinition.setIsViewModel()

        // Each entry keeps its own definition variable so the setIsViewModel after the declaration
        // flags this definition and not a neighbour's.
        val becomeLiterateTreasureViewModelDefinition = BeanDefinition<BecomeLiterateTreasureViewModel>(null, null, BecomeLiterateTreasureViewModel::class)
        becomeLiterateTreasureViewModelDefinition.definition = BecomeLiterateTreasureViewModelFactory
        becomeLiterateTreasureViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(becomeLiterateTreasureViewModelDefinition, Options(override = false))
        becomeLiterateTreasureViewModelDefinition.setIsViewModel()

        val officialAwardViewModelDefinition = BeanDefinition<OfficialAwardViewModel>(null, null, OfficialAwardViewModel::class)
        officialAwardViewModelDefinition.definition = OfficialAwardViewModelFactory
        officialAwardViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(officialAwardViewModelDefinition, Options(override = false))
        officialAwardViewModelDefinition.setIsViewModel()

        val questionViewModelDefinition = BeanDefinition<QuestionViewModel>(null, null, QuestionViewModel::class)
        questionViewModelDefinition.definition = QuestionViewModelFactory
        questionViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(questionViewModelDefinition, Options(override = false))
        questionViewModelDefinition.setIsViewModel()

        val idiomsViewModelDefinition = BeanDefinition<IdiomsViewModel>(null, null, IdiomsViewModel::class)
        idiomsViewModelDefinition.definition = IdiomsViewModelFactory
        idiomsViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(idiomsViewModelDefinition, Options(override = false))
        idiomsViewModelDefinition.setIsViewModel()

        // Every view model here takes one argument from scope.get(), so the type it needs must be
        // declared in a loaded module or Koin throws when that view model is first requested.
        val hundredRedPacketViewModelDefinition = BeanDefinition<HundredRedPacketViewModel>(null, null, HundredRedPacketViewModel::class)
        hundredRedPacketViewModelDefinition.definition = HundredRedPacketViewModelFactory
        hundredRedPacketViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(hundredRedPacketViewModelDefinition, Options(override = false))
        hundredRedPacketViewModelDefinition.setIsViewModel()

        val hourCoinViewModelDefinition = BeanDefinition<HourCoinViewModel>(null, null, HourCoinViewModel::class)
        hourCoinViewModelDefinition.definition = HourCoinViewModelFactory
        hourCoinViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(hourCoinViewModelDefinition, Options(override = false))
        hourCoinViewModelDefinition.setIsViewModel()

        val familyViewModelDefinition = BeanDefinition<FamilyViewModel>(null, null, FamilyViewModel::class)
        familyViewModelDefinition.definition = FamilyViewModelFactory
        familyViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(familyViewModelDefinition, Options(override = false))
        familyViewModelDefinition.setIsViewModel()

        val turnViewModelDefinition = BeanDefinition<TurnViewModel>(null, null, TurnViewModel::class)
        turnViewModelDefinition.definition = TurnViewModelFactory
        turnViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(turnViewModelDefinition, Options(override = false))
        turnViewModelDefinition.setIsViewModel()

        val thousandViewModelDefinition = BeanDefinition<ThousandViewModel>(null, null, ThousandViewModel::class)
        thousandViewModelDefinition.definition = ThousandViewModelFactory
        thousandViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(thousandViewModelDefinition, Options(override = false))
        thousandViewModelDefinition.setIsViewModel()

        // The last entry; after its flag the module holds thirteen factory definitions, each
        // marked as a view model.
        val luckFlopViewModelDefinition = BeanDefinition<LuckFlopViewModel>(null, null, LuckFlopViewModel::class)
        luckFlopViewModelDefinition.definition = LuckFlopViewModelFactory
        luckFlopViewModelDefinition.kind = Kind.Factory
        m.declareDefinition(luckFlopViewModelDefinition, Options(override = false))
        // Adding a view model takes a new factory object, these four calls, and the trailing
        // setIsViewModel.
        luckFlopViewModelDefinition.setIsViewModel()
    }
}
