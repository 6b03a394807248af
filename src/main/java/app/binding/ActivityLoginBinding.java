/*
 * Binds the login screen layout to two variables, a click handler and a data holder, and keeps the
 * views in step with three observables the holder exposes: an integer mode and two text fields.
 * Setters and observable callbacks only set bits in a shared dirty mask under the object's lock
 * and request a rebind. executeBindings later takes and clears that mask and writes only the views
 * whose bits are set. The integer mode picks the tab icons, whether the hint and register texts
 * show, and the input types of both edit fields. Nine small listener classes forward clicks to the
 * handler; each is created once and re-pointed whenever the handler changes.
 */
package app.binding;

import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.EditTextBindingAdapters;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity.DataHandler;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity.LoginClickHandler;

public class ActivityLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Forwarders are created lazily in executeBindings and kept across rebinds. Each one only
     * holds the current presenter.
     */
    private QqLoginForwarder qqLoginForwarder;
    private RegisterTabForwarder registerTabForwarder;
    private SendCodeForwarder sendCodeForwarder;
    private WeiboLoginForwarder weiboLoginForwarder;
    private ResetTabForwarder resetTabForwarder;
    private LoginClickHandler presenter;
    private DataHandler dataHandler;
    private WeixinLoginForwarder weixinLoginForwarder;
    private LoginTabForwarder loginTabForwarder;
    private SubmitForwarder submitForwarder;
    private ServiceForwarder serviceForwarder;
    // Dirty bits: 1 type, 2 secondField, 4 firstField, 8 presenter, 16 dataHandler, 32 everything
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView hintText;
    public final EditText firstInput;
    public final EditText secondInput;
    public final LinearLayout llEdt;
    public final LinearLayout llSecond;
    public final LinearLayout llThird;
    private final ImageView ivLoginMode;
    private final TextView tvForgot;
    private final ImageView ivRegisterMode;
    private final TextView tvRegister;
    private final ImageView ivNext;
    private final ImageView ivSecond;
    private final ImageView ivThird;
    private final ImageView ivEye;

    static {
        // Only the three containers are listed here. mapBindings fills slots 0 to 11 without
        // entries in this table, with slot 0 as the root, so the array size passed below is 15.
        sViewsWithIds.put(R.id.llEdt, 12);
        sViewsWithIds.put(R.id.llSecond, 13);
        sViewsWithIds.put(R.id.llThird, 14);
    }

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable slots. updateRegistration uses slot 0 for type, 1 for
        // secondField and 2 for firstField, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.hintText = (TextView) bindings[5];
        // Tags are cleared on the views that executeBindings writes to or gives listeners; the
        // three containers keep theirs.
        this.hintText.setTag(null);
        this.firstInput = (EditText) bindings[3];
        this.firstInput.setTag(null);
        this.secondInput = (EditText) bindings[4];
        this.secondInput.setTag(null);
        this.llEdt = (LinearLayout) bindings[12];
        this.llSecond = (LinearLayout) bindings[13];
        this.llThird = (LinearLayout) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivLoginMode = (ImageView) bindings[1];
        this.ivLoginMode.setTag(null);
        this.ivEye = (ImageView) bindings[10];
        this.ivEye.setTag(null);
        this.tvForgot = (TextView) bindings[11];
        this.tvForgot.setTag(null);
        this.ivRegisterMode = (ImageView) bindings[2];
        this.ivRegisterMode.setTag(null);
        this.tvRegister = (TextView) bindings[6];
        this.tvRegister.setTag(null);
        this.ivNext = (ImageView) bindings[7];
        this.ivNext.setTag(null);
        this.ivSecond = (ImageView) bindings[8];
        this.ivSecond.setTag(null);
        this.ivThird = (ImageView) bindings[9];
        this.ivThird.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask that executeBindings tests (40, 49, 50, 52 and 55), so the
            // next pass rewrites every view and listener.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1 and 4 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the variable is not declared here.
        switch (variableId) {
            case 1:
                setPresenter((LoginClickHandler) variable);
                return true;
            case 4:
                setDataHandler((DataHandler) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 8, which only mask 40 tests. The next pass rebuilds the nine listeners but leaves
     * text, icons and visibility alone.
     */
    public void setPresenter(LoginClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public LoginClickHandler getPresenter() {
        return this.presenter;
    }

    /**
     * Sets bit 16, which masks 49, 50 and 52 include. The next pass re-reads type and both fields
     * from the new holder and re-registers slots 0 to 2 on its observables.
     */
    public void setDataHandler(DataHandler DataHandler) {
        this.dataHandler = DataHandler;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public DataHandler getDataHandler() {
        return this.dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and the observable arrives as a
        // plain Object cast by slot. A true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeType((ObservableInt) object, fieldId);
            case 1:
                return onChangeSecondField((ObservableField) object, fieldId);
            case 2:
                return onChangeFirstField((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, which the observable reports when its value is set, counts. It sets bit 1 so
     * the next pass recomputes every view that type drives.
     */
    private boolean onChangeType(ObservableInt oldType, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 2 only reaches masks 50 and 55. Mask 55 alone writes nothing, so a change here rewrites
     * secondInput's text and nothing else.
     */
    private boolean onChangeSecondField(ObservableField<String> oldSecondField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 4 only reaches masks 52 and 55, so only firstInput's text is rewritten.
     */
    private boolean onChangeFirstField(ObservableField<String> oldFirstField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean typeZero;
        boolean typeOne;
        String firstFieldGet;
        String secondFieldGet;
        // The mask is copied and cleared under the lock. Changes flagged while this pass runs then
        // set fresh bits and lead to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int typeInt = 0;
        LoginClickHandler presenter = this.presenter;
        boolean typeThree = false;
        DataHandler dataHandler = this.dataHandler;
        WeixinLoginForwarder presenterWeixinLoginAndroidViewViewOnClickListener;
        LoginTabForwarder presenterOnLoginTabAndroidViewViewOnClickListener;
        SubmitForwarder presenterOnSubmitAndroidViewViewOnClickListener;
        ServiceForwarder presenterOnServiceClickAndroidViewViewOnClickListener;
        QqLoginForwarder presenterQqLoginAndroidViewViewOnClickListener;
        ObservableInt dataHandlerType;
        Drawable ivRegisterModeAndroidDrawableIcRegisterCheck;
        RegisterTabForwarder presenterOnRegisterTabAndroidViewViewOnClickListener;
        SendCodeForwarder presenterOnSendCodeAndroidViewViewOnClickListener;
        WeiboLoginForwarder presenterWeiboLoginAndroidViewViewOnClickListener;
        ResetTabForwarder presenterOnResetTabAndroidViewViewOnClickListener;
        ObservableField<String> dataHandlerSecondField;
        ObservableField<String> dataHandlerFirstField;
        int tvRegisterGoneIfTypePASSWORDINT;
        int hintTextVisibility;
        Drawable ivLoginModeAndroidDrawableIcRegisterRes;
        Drawable ivRegisterModeAndroidDrawableIcRegisterRes;
        boolean typeTwo;
        // Mask 40 is the presenter bit (8) or the everything bit (32). Each forwarder is reused if
        // it already exists and re-pointed at the current presenter.
        if ((40 & dirtyFlags) != 0) {
            if (presenter != null) {
                WeixinLoginForwarder weixinLoginClick;
                LoginTabForwarder loginTabClick;
                SubmitForwarder submitClick;
                ServiceForwarder serviceClick;
                QqLoginForwarder qqLoginClick;
                RegisterTabForwarder registerTabClick;
                SendCodeForwarder sendCodeClick;
                WeiboLoginForwarder weiboLoginClick;
                ResetTabForwarder resetTabClick;
                if (this.weixinLoginForwarder == null) {
                    weixinLoginClick = new WeixinLoginForwarder();
                    this.weixinLoginForwarder = weixinLoginClick;
                } else {
                    weixinLoginClick = this.weixinLoginForwarder;
                }
                presenterWeixinLoginAndroidViewViewOnClickListener = weixinLoginClick.withPresenter(presenter);
                if (this.loginTabForwarder == null) {
                    loginTabClick = new LoginTabForwarder();
                    this.loginTabForwarder = loginTabClick;
                } else {
                    loginTabClick = this.loginTabForwarder;
                }
                presenterOnLoginTabAndroidViewViewOnClickListener = loginTabClick.withPresenter(presenter);
                if (this.submitForwarder == null) {
                    submitClick = new SubmitForwarder();
                    this.submitForwarder = submitClick;
                } else {
                    submitClick = this.submitForwarder;
                }
                presenterOnSubmitAndroidViewViewOnClickListener = submitClick.withPresenter(presenter);
                if (this.serviceForwarder == null) {
                    serviceClick = new ServiceForwarder();
                    this.serviceForwarder = serviceClick;
                } else {
                    serviceClick = this.serviceForwarder;
                }
                presenterOnServiceClickAndroidViewViewOnClickListener = serviceClick.withPresenter(presenter);
                if (this.qqLoginForwarder == null) {
                    qqLoginClick = new QqLoginForwarder();
                    this.qqLoginForwarder = qqLoginClick;
                } else {
                    qqLoginClick = this.qqLoginForwarder;
                }
                presenterQqLoginAndroidViewViewOnClickListener = qqLoginClick.withPresenter(presenter);
                if (this.registerTabForwarder == null) {
                    registerTabClick = new RegisterTabForwarder();
                    this.registerTabForwarder = registerTabClick;
                } else {
                    registerTabClick = this.registerTabForwarder;
                }
                presenterOnRegisterTabAndroidViewViewOnClickListener = registerTabClick.withPresenter(presenter);
                if (this.sendCodeForwarder == null) {
                    sendCodeClick = new SendCodeForwarder();
                    this.sendCodeForwarder = sendCodeClick;
                } else {
                    sendCodeClick = this.sendCodeForwarder;
                }
                presenterOnSendCodeAndroidViewViewOnClickListener = sendCodeClick.withPresenter(presenter);
                if (this.weiboLoginForwarder == null) {
                    weiboLoginClick = new WeiboLoginForwarder();
                    this.weiboLoginForwarder = weiboLoginClick;
                } else {
                    weiboLoginClick = this.weiboLoginForwarder;
                }
                presenterWeiboLoginAndroidViewViewOnClickListener = weiboLoginClick.withPresenter(presenter);
                if (this.resetTabForwarder == null) {
                    resetTabClick = new ResetTabForwarder();
                    this.resetTabForwarder = resetTabClick;
                } else {
                    resetTabClick = this.resetTabForwarder;
                }
                presenterOnResetTabAndroidViewViewOnClickListener = resetTabClick.withPresenter(presenter);
            } else {
                // With no presenter the forwarders are left untouched, and these nulls are what
                // the listener block applies.
                presenterWeixinLoginAndroidViewViewOnClickListener = null;
                presenterOnLoginTabAndroidViewViewOnClickListener = null;
                presenterOnSubmitAndroidViewViewOnClickListener = null;
                presenterOnServiceClickAndroidViewViewOnClickListener = null;
                presenterQqLoginAndroidViewViewOnClickListener = null;
                presenterOnRegisterTabAndroidViewViewOnClickListener = null;
                presenterOnSendCodeAndroidViewViewOnClickListener = null;
                presenterWeiboLoginAndroidViewViewOnClickListener = null;
                presenterOnResetTabAndroidViewViewOnClickListener = null;
            }
        } else {
            // These nulls are never applied, because the listener block tests the same mask 40.
            presenterWeixinLoginAndroidViewViewOnClickListener = null;
            presenterOnLoginTabAndroidViewViewOnClickListener = null;
            presenterOnSubmitAndroidViewViewOnClickListener = null;
            presenterOnServiceClickAndroidViewViewOnClickListener = null;
            presenterQqLoginAndroidViewViewOnClickListener = null;
            presenterOnRegisterTabAndroidViewViewOnClickListener = null;
            presenterOnSendCodeAndroidViewViewOnClickListener = null;
            presenterWeiboLoginAndroidViewViewOnClickListener = null;
            presenterOnResetTabAndroidViewViewOnClickListener = null;
        }
        // Mask 55 covers every data bit (1, 2, 4, 16 and 32) and leaves out only the presenter bit
        // 8.
        if ((55 & dirtyFlags) != 0) {
            if ((49 & dirtyFlags) != 0) {
                if (dataHandler != null) {
                    // A null holder leaves typeInt at 0, so the screen shows mode 0.
                    dataHandlerType = dataHandler.type;
                } else {
                    dataHandlerType = null;
                }
                // Registering slot 0 with the current observable, or with null, ties onChangeType
                // to whichever type object the holder has now.
                updateRegistration(0, dataHandlerType);
                if (dataHandlerType != null) {
                    typeInt = dataHandlerType.get();
                }
                typeZero = typeInt == 0;
                typeOne = typeInt == 1;
                if ((49 & dirtyFlags) != 0) {
                    if (typeZero) {
                        // Bits from 64 upward live only in this local copy and steer the later
                        // steps. 16384 marks a nonzero type; below, 4096 adds "and not 1", and
                        // 65536 marks any type other than 1.
                        dirtyFlags |= 128 | 512 | 32768;
                    } else {
                        dirtyFlags |= 64 | 256 | 16384;
                    }
                }
                if ((16384 & dirtyFlags) != 0) {
                    if (typeOne) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                if ((49 & dirtyFlags) != 0) {
                    if (typeOne) {
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 65536;
                    }
                }
                // View.VISIBLE is 0 and View.GONE is 8, so tvRegister shows only in mode 0.
                if (typeZero) {
                    tvRegisterGoneIfTypePASSWORDINT = 0;
                } else {
                    tvRegisterGoneIfTypePASSWORDINT = 8;
                }
                // This value is applied to ivLoginMode: ic_login_check in mode 0 and ic_login in
                // any other mode.
                if (typeZero) {
                    ivRegisterModeAndroidDrawableIcRegisterCheck = getDrawableFromResource(this.ivLoginMode, R.drawable.ic_login_check);
                } else {
                    ivRegisterModeAndroidDrawableIcRegisterCheck = getDrawableFromResource(this.ivLoginMode, R.drawable.ic_login);
                }
            } else {
                // Reached when only a text field changed. These defaults are never applied,
                // because the writes that use them require mask 49.
                ivRegisterModeAndroidDrawableIcRegisterCheck = null;
                tvRegisterGoneIfTypePASSWORDINT = 0;
                dataHandlerType = null;
                typeZero = false;
                typeOne = false;
            }
            // Mask 50 is secondField's own bit 2, a new holder (16) or everything (32).
            if ((50 & dirtyFlags) != 0) {
                if (dataHandler != null) {
                    dataHandlerSecondField = dataHandler.secondField;
                } else {
                    dataHandlerSecondField = null;
                }
                updateRegistration(1, dataHandlerSecondField);
                if (dataHandlerSecondField != null) {
                    secondFieldGet = dataHandlerSecondField.get();
                } else {
                    secondFieldGet = null;
                }
            } else {
                secondFieldGet = null;
            }
            // Mask 52 is firstField's own bit 4, a new holder or everything.
            if ((52 & dirtyFlags) != 0) {
                if (dataHandler != null) {
                    dataHandlerFirstField = dataHandler.firstField;
                } else {
                    dataHandlerFirstField = null;
                }
                updateRegistration(2, dataHandlerFirstField);
                if (dataHandlerFirstField != null) {
                    firstFieldGet = dataHandlerFirstField.get();
                } else {
                    firstFieldGet = null;
                }
            } else {
                firstFieldGet = null;
            }
        } else {
            dataHandlerType = null;
            typeInt = 0;
            firstFieldGet = null;
            typeOne = false;
            tvRegisterGoneIfTypePASSWORDINT = 0;
            secondFieldGet = null;
            typeZero = false;
            ivRegisterModeAndroidDrawableIcRegisterCheck = null;
        }
        // 69632 is 65536 plus 4096, so this runs whenever the type is not 1. It reads the same
        // observable again to settle modes 2 and 3.
        if ((69632 & dirtyFlags) != 0) {
            if (dataHandler != null) {
                dataHandlerType = dataHandler.type;
            }
            updateRegistration(0, dataHandlerType);
            if (dataHandlerType != null) {
                typeInt = dataHandlerType.get();
            }
            if ((4096 & dirtyFlags) != 0) {
                typeTwo = typeInt == 2;
            } else {
                typeTwo = false;
            }
            if ((65536 & dirtyFlags) != 0) {
                typeThree = typeInt == 3;
            }
        } else {
            typeTwo = false;
        }
        // Runs for any nonzero type. typeTwo ends true in modes 1 and 2, which pick
        // ic_register_check; any other nonzero type gets ic_forgot_check. For example, type 2 sets
        // 16384 and 4096, so typeTwo = (2 == 2) is true.
        if ((16384 & dirtyFlags) != 0) {
            if (typeOne) {
                typeTwo = true;
            }
            if ((16384 & dirtyFlags) != 0) {
                if (typeTwo) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if (typeTwo) {
                ivRegisterModeAndroidDrawableIcRegisterRes = getDrawableFromResource(this.ivRegisterMode, R.drawable.ic_register_check);
            } else {
                ivRegisterModeAndroidDrawableIcRegisterRes = getDrawableFromResource(this.ivRegisterMode, R.drawable.ic_forgot_check);
            }
        } else {
            ivRegisterModeAndroidDrawableIcRegisterRes = null;
        }
        // typeThree ends true in modes 1 and 3, so the hint is visible (0) there and gone (8)
        // otherwise. For example, type 0 sets 65536 and typeThree = (0 == 3) is false, so the hint
        // is hidden.
        if ((49 & dirtyFlags) != 0) {
            if (typeOne) {
                typeThree = true;
            }
            if ((49 & dirtyFlags) != 0) {
                if (typeThree) {
                    dirtyFlags |= 524288;
                } else {
                    dirtyFlags |= 262144;
                }
            }
            if (typeThree) {
                hintTextVisibility = 0;
            } else {
                hintTextVisibility = 8;
            }
        } else {
            hintTextVisibility = 0;
        }
        // In mode 0, bit 16384 is clear and the drawable above stays null, so ic_register is
        // loaded for ivRegisterMode here. Any other mode reuses the drawable picked above.
        if ((49 & dirtyFlags) != 0) {
            if (typeZero) {
                ivLoginModeAndroidDrawableIcRegisterRes = getDrawableFromResource(this.ivRegisterMode, R.drawable.ic_register);
            } else {
                ivLoginModeAndroidDrawableIcRegisterRes = ivRegisterModeAndroidDrawableIcRegisterRes;
            }
        } else {
            ivLoginModeAndroidDrawableIcRegisterRes = null;
        }
        // All nine listeners are set together. With a null presenter every view here loses its
        // click listener.
        if ((40 & dirtyFlags) != 0) {
            // Click wiring: hintText calls onSendCode, ivLoginMode onLoginTab, ivEye onWeiboLogin,
            // tvForgot onServiceClick, ivRegisterMode onRegisterTab, tvRegister onResetTab, ivNext
            // onSubmit, ivSecond onQqLogin and ivThird onWeixinLogin.
            this.hintText.setOnClickListener(presenterOnSendCodeAndroidViewViewOnClickListener);
            this.ivLoginMode.setOnClickListener(presenterOnLoginTabAndroidViewViewOnClickListener);
            this.ivEye.setOnClickListener(presenterWeiboLoginAndroidViewViewOnClickListener);
            this.tvForgot.setOnClickListener(presenterOnServiceClickAndroidViewViewOnClickListener);
            this.ivRegisterMode.setOnClickListener(presenterOnRegisterTabAndroidViewViewOnClickListener);
            this.tvRegister.setOnClickListener(presenterOnResetTabAndroidViewViewOnClickListener);
            this.ivNext.setOnClickListener(presenterOnSubmitAndroidViewViewOnClickListener);
            this.ivSecond.setOnClickListener(presenterQqLoginAndroidViewViewOnClickListener);
            this.ivThird.setOnClickListener(presenterWeixinLoginAndroidViewViewOnClickListener);
        }
        // Mask 49 is a type change, a new holder or everything. All views driven by type are
        // written together, and typeInt goes to both input-type adapters unchanged.
        if ((49 & dirtyFlags) != 0) {
            this.hintText.setVisibility(hintTextVisibility);
            EditTextBindingAdapters.setFirstInputType(this.firstInput, typeInt);
            EditTextBindingAdapters.setSecondInputType(this.secondInput, typeInt);
            ImageViewBindingAdapter.setImageDrawable(this.ivLoginMode, ivRegisterModeAndroidDrawableIcRegisterCheck);
            ImageViewBindingAdapter.setImageDrawable(this.ivRegisterMode, ivLoginModeAndroidDrawableIcRegisterRes);
            this.tvRegister.setVisibility(tvRegisterGoneIfTypePASSWORDINT);
        }
        if ((52 & dirtyFlags) != 0) {
            // A null holder or a null field value passes null as the text.
            TextViewBindingAdapter.setText(this.firstInput, firstFieldGet);
        }
        if ((50 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, secondFieldGet);
        }
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, inflation goes through DataBindingUtil for this layout.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Without a parent, the inflated view goes through bind and its tag check.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    public static ActivityLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check refuses a view inflated from another layout. A mismatch, including a
        // missing tag, throws with the tag in the message.
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Each forwarder holds one presenter and calls one handler method. withPresenter returns null
     * for a null presenter, so the view gets no listener rather than one that would call through a
     * null reference.
     */
    public static class ResetTabForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public ResetTabForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Reached only through a listener that withPresenter returned, and it returns this
            // only for a non-null presenter.
            this.presenter.onResetTab(arg0);
        }
    }

    /**
     * Used as ivEye's listener, under the same withPresenter rule as ResetTabForwarder.
     */
    public static class WeiboLoginForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public WeiboLoginForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.presenter.onWeiboLogin(arg0);
        }
    }

    /**
     * Used as hintText's listener, so tapping the hint calls onSendCode.
     */
    public static class SendCodeForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public SendCodeForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.presenter.onSendCode(arg0);
        }
    }

    /**
     * Used as ivRegisterMode's listener, so tapping that tab icon calls onRegisterTab.
     */
    public static class RegisterTabForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public RegisterTabForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.presenter.onRegisterTab(arg0);
        }
    }

    /**
     * Used as ivSecond's listener, under the same withPresenter rule as the others.
     */
    public static class QqLoginForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public QqLoginForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.presenter.onQqLogin(arg0);
        }
    }

    /**
     * Used as tvForgot's listener, so tapping it calls onServiceClick.
     */
    public static class ServiceForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public ServiceForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.presenter.onServiceClick(arg0);
        }
    }

    /**
     * Used as ivNext's listener, so tapping it calls onSubmit.
     */
    public static class SubmitForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public SubmitForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.presenter.onSubmit(arg0);
        }
    }

    /**
     * Used as ivLoginMode's listener, so tapping that tab icon calls onLoginTab.
     */
    public static class LoginTabForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public LoginTabForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.presenter.onLoginTab(arg0);
        }
    }

    /**
     * Used as ivThird's listener, under the same withPresenter rule as the others.
     */
    public static class WeixinLoginForwarder implements View.OnClickListener {
        private LoginClickHandler presenter;

        public WeixinLoginForwarder withPresenter(LoginClickHandler value) {
            this.presenter = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.presenter.onWeixinLogin(arg0);
        }
    }
}
