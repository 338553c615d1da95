/*
 * Lets the driver see the current account mode and switch between local, net and company accounts.
 * bindView builds a different layout for each current netType and wires its buttons to
 * connectComAccount, switchToNetAccount or switchToLocalAccount. Each switch method returns early
 * if the account already has the target type, and refuses to run while a shift is enabled. Layout
 * building stores the avatar and name views through setAccountIcon and setAccountLabel; the end of
 * bindView then fills them from the company or net profile, so that step must follow the layout
 * code.
 */
package taxo.metr.ui.accounts

import android.text.Html
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import taxo.base.ioToMain
import app.firebase.AnonymousAuthHelper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.HashMap
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import model.ImageRef
import taxo.base.BaseSingletone
import taxo.base.FBSimpleResult
import taxo.base.MessageStore
import taxo.base.fragmentLayout
import taxo.base.getInputText
import taxo.base.iconView
import taxo.base.textViewMain
import taxo.base.textInputLayout
import taxo.base.workButton
import taxo.base.workButtonWithQ
import taxo.base.firebase.FBFunctions
import taxo.base.firebase.StorageImageLoader
import taxo.metr.GoogleSignInSubscriber
import taxo.metr.getDriverAccount
import taxo.metr.getMainPrefs
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import app.driver.CompanyDriverAccount
import app.driver2.DriverSession
import taxo.metr.ui.AccountFragment
import taxo.metr.ui.settings.FDriverPersonalInfo
import app.localization.Icons
import app.localization.SizeConfig

/**
 * The parent constructor receives the account title string and false.
 */
class FAccounts : AccountFragment(BaseSingletone.strings().account(), false) {

  /**
   * Set only when the net or company layout is built; it stays null for the local and fallback
   * layouts.
   */
  private var accountIcon: ImageView? = null
  private var accountLabel: TextView? = null

  /**
   * Asks for a numeric registration code in a dialog and sends it through
   * FBFunctions.register8Code. The result goes to CompanyDriverHandler and errors go to
   * AccountsErrorHandler, and both handlers hold this fragment.
   */
  fun connectComAccount() {

    if (getDriverAccount().netType == ENetType.Company) return

    if (getDriverAccount().shift.isEnabled()) {
      showAccountAlert(BaseSingletone.strings().finishShiftBeforeSwitch())
      return
    }

    showDialog {
      val etInvite = textInputLayout(BaseSingletone.strings().enterRegistrationCode(), InputType.TYPE_CLASS_NUMBER)
      workButton(BaseSingletone.strings().connect()) {
        // With an empty code, the dialog stays open and nothing is sent.
        if (etInvite.getInputText().isNotEmpty()) {
          hideDialog()
          val code = etInvite.getInputText()
          refreshTitle()
          ioToMain(FBFunctions.register8Code(code)).subscribe(CompanyDriverHandler(this@FAccounts), AccountsErrorHandler(this@FAccounts))
        }
      }
    }
  }

  /**
   * Returns the driver to a local account. Success and failure end the same way, so the app lands
   * in local mode even if sign-in fails.
   */
  fun switchToLocalAccount() {

    if (getDriverAccount().netType == ENetType.Local) return

    if (getDriverAccount().shift.isEnabled()) {
      showAccountAlert(BaseSingletone.strings().finishShiftBeforeSwitch())
      return
    }

    // For a company account, the disconnect is reported with the link's owner and driver ids. The
    // sign-out below does not wait for this call, and its outcome is ignored.
    if (getDriverAccount().netType == ENetType.Company) {

      val ca = getDriverAccount() as CompanyDriverAccount

      FBFunctions.onDriverDisconnected(ca.session.link.owner, ca.session.link.driver)
        .subscribe(SimpleResultConsumer, ErrorConsumer)
    }


    refreshTitle()
    // The current account is stopped before sign-out begins.
    getDriverAccount().stop()

    // signOut is chained into an anonymous sign-in through LocalAccountMapper. On both paths, the
    // Local ordinal is saved under "accMode", the account is rebuilt through AccountSelector, and
    // the accounts screen is reopened.
    getDriverAccount()
      .signOut(act!!)
      .flatMap(LocalAccountMapper)
      .subscribe(
          Consumer {
            notifyActivity()
            // The enum ordinal is what gets saved, so reordering the ENetType constants would
            // change how stored values are read.
            getMainPrefs().edit().putInt("accMode", ENetType.Local.ordinal).apply()
            DriverAccount.AccountSelector.initAccount()
            act?.openAccounts()
          },
          Consumer {
            notifyActivity()
            getMainPrefs().edit().putInt("accMode", ENetType.Local.ordinal).apply()
            DriverAccount.AccountSelector.initAccount()
            act?.openAccounts()
            // Only an error whose message has this text posts the SERVICES_UNAVAILABLE message, and only once.
            if (it.message != null && it.message!!.contains("from Crimea")) {
              MessageStore.postMessageOnce(MessageStore.SERVICES_UNAVAILABLE)
            }
          })
  }

  /**
   * Signs out the current account and then runs the GoogleSignInSubscriber flow. UnitConsumer
   * drops the success value. On error, a toast is shown and the accounts screen reopens, and
   * "accMode" is not written.
   */
  fun switchToNetAccount() {

    if (getDriverAccount().netType == ENetType.Net) return

    if (getDriverAccount().shift.isEnabled()) {
      showAccountAlert(BaseSingletone.strings().finishShiftBeforeSwitch())
      return
    }

    refreshTitle()
    getDriverAccount().stop()

    // act must be non-null here, both for signOut and inside the flatMap, which runs later.
    getDriverAccount().signOut(act!!).flatMap {
      Single.create(GoogleSignInSubscriber(act!!))
    }.subscribe(UnitConsumer, Consumer {
      notifyActivity()
      showToast(BaseSingletone.strings().authorizationError())
      act?.openAccounts()
    })
  }

  fun setAccountIcon(icon: ImageView) {
    accountIcon = icon
  }

  fun setAccountLabel(label: TextView) {
    accountLabel = label
  }

  /**
   * Chooses the content by the netType at the moment of binding. The screen does not update by
   * itself when the type changes, so the switch methods reopen the accounts screen.
   */
  override fun bindView(layout: FrameLayout) {

    layout.fragmentLayout {
      horizontalPadding = context.dip(20)

      linearLayout {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)

        // A local account gets an info text plus buttons for the net and corporate modes; there is
        // no button for the local mode it already has.
        if (getDriverAccount().netType == ENetType.Local) {
          // After the block, applyRecursively gives the ScrollView weight 1f. The text then takes
          // the remaining height and the buttons below stay visible.
          scrollView {

            textViewMain(Html.fromHtml(BaseSingletone.strings().basicAccountInfo()))

          }.applyRecursively { view ->
            when (view) {
              is ScrollView -> view.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 1f)
            }
          }

          workButtonWithQ(BaseSingletone.strings().net(), BaseSingletone.strings().googleAccountInfo()) { switchToNetAccount() }

          workButtonWithQ(BaseSingletone.strings().corporate(), BaseSingletone.strings().dispatcherAccountInfo()) { connectComAccount() }
        } else
          if (getDriverAccount().netType == ENetType.Net) {

            scrollView {
              linearLayout {
                orientation = LinearLayout.VERTICAL

                linearLayout {
                  verticalPadding = context.dip(10)

                  imageView {
                    setImageDrawable(Icons.getAvatarIcon())
                  }.applyRecursively { view ->
                    when (view) {
                      is ImageView -> {
                        // The avatar is a 50dp square with 5dp margins on top, right and bottom,
                        // and none on the left.
                        val imageParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(context.dip(50), context.dip(50))
                        imageParams.setMargins(0, context.dip(5), context.dip(5), context.dip(5))
                        view.layoutParams = imageParams
                        // Keeps this view so the profile step at the end of bindView can load the
                        // photo into it.
                        setAccountIcon(view)
                      }

                    }
                  }

                  textViewMain("").applyRecursively { view ->
                    when (view) {
                      is TextView -> {
                        // Weight 1f lets the name label fill the row between the avatar and the
                        // trailing icon.
                        val imageParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(matchParent, wrapContent, 1f)
                        imageParams.gravity = Gravity.CENTER_VERTICAL

                        view.layoutParams = imageParams
                        val label = view
                        setAccountLabel(label)
                      }
                    }
                  }

                  iconView("\ue630") {
                    textSize = SizeConfig.sizeSmall
                    setTextColor(SizeConfig.mainTextColor)
                    horizontalPadding = context.dip(5)
                    gravity = Gravity.CENTER_VERTICAL
                    layoutParams = LinearLayout.LayoutParams(wrapContent, matchParent)
                  }

                  // Tapping anywhere in the net profile row opens the personal info screen. The
                  // company row below has no such listener.
                  setOnClickListener {
                    activity?.setRootFragment(FDriverPersonalInfo())
                  }
                }

                textViewMain(Html.fromHtml(BaseSingletone.strings().networkAccountInfo()))
              }
            }.applyRecursively { view ->
              when (view) {
                is ScrollView -> view.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 1f)
              }
            }

            workButtonWithQ(BaseSingletone.strings().local(), BaseSingletone.strings().netSignOutInfo()) { switchToLocalAccount() }
          } else
            if (getDriverAccount().netType == ENetType.Company) {

              scrollView {
                linearLayout {
                  orientation = LinearLayout.VERTICAL

                  linearLayout {
                    verticalPadding = context.dip(10)

                    imageView {
                      setImageDrawable(Icons.getAvatarIcon())
                    }.applyRecursively { view ->
                      when (view) {
                        is ImageView -> {
                          val imageParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(context.dip(50), context.dip(50))
                          imageParams.setMargins(0, context.dip(5), context.dip(5), context.dip(5))
                          view.layoutParams = imageParams
                          setAccountIcon(view)
                        }

                      }
                    }

                    textViewMain("").applyRecursively { view ->
                      when (view) {
                        is TextView -> {
                          val imageParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(matchParent, wrapContent, 1f)
                          imageParams.gravity = Gravity.CENTER_VERTICAL

                          view.layoutParams = imageParams
                          val label = view
                          setAccountLabel(label)
                        }
                      }
                    }
                  }

                  textViewMain(Html.fromHtml(BaseSingletone.strings().corporateConnectedInfo()))

                }
              }.applyRecursively { view ->
                when (view) {
                  is ScrollView -> view.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 1f)
                }
              }

              workButtonWithQ(BaseSingletone.strings().local(), BaseSingletone.strings().corporateSignOutInfo()) { switchToLocalAccount() }
            } else {

              workButtonWithQ(BaseSingletone.strings().local(), BaseSingletone.strings().localAccountInfo()) { switchToLocalAccount() }

              workButtonWithQ(BaseSingletone.strings().net(), BaseSingletone.strings().googleAccountInfo()) { switchToNetAccount() }

              workButtonWithQ(BaseSingletone.strings().corporate(), BaseSingletone.strings().dispatcherAccountInfo()) { connectComAccount() }

            }
      }
    }

    // The label and icon are filled here because the layout above must already have stored them.
    if (getDriverAccount() is CompanyDriverAccount) {
      val companyAccount: CompanyDriverAccount = getDriverAccount() as CompanyDriverAccount

      if (accountLabel != null) {
        // The company name is bold and followed by the driver's name. Html.fromHtml also
        // interprets any markup inside these names.
        accountLabel!!.text = Html.fromHtml("<b>" + companyAccount.profile.companyName + "</b> " + companyAccount.profile.name)
      }
      // The photo loads only when the profile has one, using an ImageRef built from the link's
      // owner and company.
      if (companyAccount.profile.photo != null) StorageImageLoader.loadOwnerImage(
          ImageRef(companyAccount.session.link.owner, companyAccount.session.link.company),
          companyAccount.profile.photo!!,
          accountIcon!!)


    }

    if (getDriverAccount() is DriverSession) {
      val netAccount: DriverSession = getDriverAccount() as DriverSession


      if (accountLabel != null) {
        // A null profile name becomes an empty label.
        accountLabel!!.text = netAccount.profile.name ?: ""
      }
      if (netAccount.profile.photo != null) StorageImageLoader.loadDriverImage(
          netAccount.profile.uid,
          netAccount.profile.photo!!,
          accountIcon!!)
    }
  }


  /**
   * With an Undefined account type, the account singleton is stopped, the activity is finished,
   * and true is returned. Every other type returns false and has no side effects.
   */
  override fun allowsBack(): Boolean {

    if (getDriverAccount().netType === ENetType.Undefined) {
      DriverAccount.getInstance().stop()

      activity?.finish()
      return  true
    } else {
      return false
    }
  }

  override fun onDataLoaded(i: Int, bundle: HashMap<String, Any>) {
  }

  /**
   * Ignores the Unit that signOut emits and replaces it with the anonymous sign-in Single.
   */
  object LocalAccountMapper : Function<Unit, Single<Unit>> {
    override fun apply(it: Unit): Single<Unit> {
      return AnonymousAuthHelper.anonymousSignIn()
    }
  }

  /**
   * These consumers accept their value and do nothing with it. They are used where the switch
   * methods do not act on a result.
   */
  object SimpleResultConsumer:Consumer<FBSimpleResult>{
    override fun accept(it: FBSimpleResult) {
    }
  }
  object ErrorConsumer:Consumer<Throwable>{
    override fun accept(it: Throwable) {
    }
  }
  object UnitConsumer:Consumer<Unit>{
    override fun accept(it: Unit) {
    }
  }
}
