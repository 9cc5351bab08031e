/*
 * A plain mutable holder for one user's profile. Every property has a default of an empty string,
 * zero or false, so a no-argument instance is complete and callers fill it by assignment.
 */
package ir.ralrovio.app.gazekala.model

open class Profile(var name: String = "") {
    var invitationCode: String = ""
    var phoneNumber: String = ""
    var city: String = ""
    var age: String = ""
    var email: String = ""
    var gender: String = ""
    var progress = 0.0
    /**
     * Only nationalCode is nullable, so readers must handle null here, while every other string
     * starts empty.
     */
    var nationalCode: String? = ""
    var ayandehBankAccountNumber = ""
    var ayandehBankLink = ""
    var earnings: Long = 0
    var resetStepTime = 0.toLong()
    var coins: Long = 0
    var numberOfMessages: Int = 0
    var lastCommitUpdate: Long = 0
    var coinTransferAmount = 0.toLong()
    var serverTime: Long = 0
    var steps: Long = 0
    var id = 0
    /**
     * The explicit getters here and below only return the backing field, so they behave like
     * default accessors.
     */
    var isWalking = false
        get() = field

    var resetStep = false
        get() = field


    var isNationalCodeVerified: Boolean = false
        get() = field

    var disableAds = false
        get() = field

    var firstTime = false
}
