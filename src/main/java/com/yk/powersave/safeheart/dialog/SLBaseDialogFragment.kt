/*
 * Provides an abstract DialogFragment base whose subclasses supply the layout, width ratio,
 * animations and cancel behaviour through abstract methods. onCreateView drops the title and
 * captures display metrics, onStart sizes the window from those metrics, and onViewCreated hands
 * the view to viewCreated before running the enter animation. show() and dismiss() share a lock
 * and the isShown flag, so the fragment is added at most once at a time, and dismissal tolerates
 * saved state. After state is saved, reflection reaches the activity's fragment manager and calls
 * noteStateNotSaved on it.
 */
package com.yk.powersave.safeheart.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class SLBaseDialogFragment : DialogFragment() {

    //布局文件
    abstract fun getLayoutId(): Int

    //宽度占据整个屏幕的比例尺寸
    abstract fun setWidthScale(): Float

    abstract fun getX(): Int

    abstract fun getY(): Int

    //退出动画
    abstract fun animOut(): Int

    //进入动画
    abstract fun animIn(): Int

    abstract fun viewCreated(view: View?, savedInstanceState: Bundle?)

    abstract fun hasTitle(): Boolean

    abstract fun dimAmountIsZero(): Boolean

    abstract override fun isCancelable(): Boolean

    abstract fun getGravity(): Int

    abstract fun dismissDialog()

    interface DialogListener {
        fun onCancel()

        fun onConfirm()

        fun onInputConfirm(vararg paramVarArgs: String)

        fun onLoadImgSuccess()
    }

    /**
     * This flag is true from a successful add in show() until a dismiss that does not throw, and
     * show() skips adding while it is true.
     */
    private var isShown = false

    lateinit var mRootView: View

    var mDialogListener: DialogListener? = null

    /**
     * fragmentMgr and noteStateNotSavedMethod cache the reflected fragment manager and its method
     * after the first successful lookup.
     */
    var fragmentMgr: Any? = null

    private val DIALOG_LOCK = Any()

    var dm: DisplayMetrics? = null

    var noteStateNotSavedMethod: Method? = null

    val activityClassName = arrayOf("Activity", "FragmentActivity")

    var widthScale = 1.0f
    var width = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (!hasTitle()) {
            if (dialog != null) {
                dialog?.let {
                    dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val resources = activity!!.resources
                    // dm is filled only here, when hasTitle() is false and a dialog exists, and
                    // onStart dereferences it whenever setWidthScale() is non-zero.
                    dm = resources.displayMetrics
                }

            }
        }

        var rid: Int = getLayoutId()
        // A layout id of 0 fails fast with a RuntimeException instead of inflating.
        if (rid == 0) {
            throw RuntimeException("需要设置布局文件")
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog?.let {
                var window: Window? = dialog!!.window
                if (window != null) {
                    window.setBackgroundDrawable(
                        ColorDrawable(
                            Color.parseColor("#00000000")
                        )
                    )
                    widthScale = setWidthScale()
                    // A scale of 0 means wrap content; otherwise the width is screen pixels times
                    // the scale, so 1080 px at 0.8 gives 864.
                    width = if (widthScale == 0f) {
                        WindowManager.LayoutParams.WRAP_CONTENT
                    } else {
                        (dm!!.widthPixels * widthScale).toInt()
                    }
                    val attributes = window.attributes
                    attributes.width = width
                    window.attributes = attributes
                }
                dialog?.setCancelable(isCancelable())
                // isCancelable() controls both back-button cancelling and outside-touch
                // cancelling.
                dialog?.setCanceledOnTouchOutside(isCancelable())

            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewCreated runs before mRootView is assigned, so subclasses must not read mRootView
        // inside it.
        viewCreated(view, savedInstanceState)
        mRootView = view
        if (animIn() != 0) {
            mRootView.startAnimation(AnimationUtils.loadAnimation(activity, animIn()))
        }
    }

    fun setOnDialogListener(listener: DialogListener?) {
        mDialogListener = listener
    }


    fun showDialog(fragmentManager: FragmentManager) {
        var ft: FragmentTransaction = fragmentManager.beginTransaction()
        // This looks up any fragment already registered under this fragment's tag, while the
        // actual add happens in show().
        var prev: Fragment? = fragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        show(fragmentManager)
    }

    /**
     * 展示弹窗
     */
    fun show(manager: FragmentManager) {
        setCancelable(isCancelable())
        // The lock serialises show and dismiss on this instance, and every instance is added under
        // the same tag, BaseDialogFragment.
        synchronized(DIALOG_LOCK) {
            val transaction = manager.beginTransaction()
            transaction.remove(this@SLBaseDialogFragment)
            transaction.commit()

            if (!isShown) {
                try {
                    // An instance that is already added is dismissed first, so the add below
                    // starts from a detached fragment.
                    if (isAdded) {
                        dismiss()
                    }
                    if (!isAdded) {
                        val mTransaction: FragmentTransaction = manager.beginTransaction()
                        mTransaction.add(
                            this@SLBaseDialogFragment,
                            "BaseDialogFragment"
                        )
                        mTransaction.commit()
                        isShown = true
                    }

                } catch (e: Exception) {
                    // A failed add or commit leaves isShown false, so a later call can try again.
                    isShown = false
                }
            }
        }
    }

    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            var isDismiss: Boolean = false
            try {
                // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
                // throws after the host has saved its state.
                super.dismissAllowingStateLoss()
                isDismiss = true
            } catch (e: Exception) {
                isDismiss = false
            }
            // Only a dismissal that did not throw clears isShown.
            isShown = !isDismiss
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        invokeFragmentManagerNoteStateNotSaved()
    }

    /**
     * Calls noteStateNotSaved on the fragment manager via reflection; failures are ignored.
     */
    open fun invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return
        }

        try {
            var fragmentMgrField: Field? = null
            var fragmentMgrObj: Any? = null
            var noteStateNotSavedMethod: Method? = null

            // Later calls reuse the cached manager and method instead of walking the class
            // hierarchy again.
            if (this.noteStateNotSavedMethod != null && fragmentMgr != null) {
                this.noteStateNotSavedMethod!!.invoke(fragmentMgr)
                return
            }

            var cls: Class<*> = activity!!.javaClass
            // This climbs from the activity's class to the first ancestor whose simple name is
            // Activity or FragmentActivity; if none is found, superclass!! throws and the
            // surrounding catch swallows it.
            do {
                cls = cls.superclass!!
            } while (activityClassName[0] != cls.simpleName && activityClassName[1] != cls.simpleName)

            // The mFragments field of that ancestor is read from the live activity and cached as
            // fragmentMgr.
            fragmentMgrField = prepareField(cls, "mFragments")
            if (fragmentMgrField != null) {
                fragmentMgrObj = fragmentMgrField.get(activity)
                fragmentMgr = fragmentMgrObj
                noteStateNotSavedMethod = if (fragmentMgrObj != null) {
                    getDeclaredMethod(fragmentMgrObj, "noteStateNotSaved")
                } else {
                    null
                }
                this.noteStateNotSavedMethod = noteStateNotSavedMethod


                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr)
                }
            }


            return
        } catch (ex: Exception) {
        }
    }

    @Throws(NoSuchFieldException::class)
    open fun prepareField(c: Class<*>, fieldName: String): Field? {
        val field: Field
        try {
            field = c.getDeclaredField(fieldName)
            field.isAccessible = true
        } finally {
            c.superclass
        }
        return field
    }

    /**
     * Searches the object's class, then each superclass up to Any, and returns the first method
     * matching the name and parameter types, or null if none does.
     */
    open fun getDeclaredMethod(`object`: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
        var method: Method? = null
        var cls: Class<*> = `object`::class.java
        while (cls != Any::class.java) {
            try {
                method = cls.getDeclaredMethod(methodName, *parameterTypes)
                return method
            } catch (e: Exception) {
            }

            cls = cls.superclass!!
        }
        return null
    }


}
