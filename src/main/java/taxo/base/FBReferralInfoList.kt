/*
 * A HashMap from String keys to FBReferralInfo values, with nothing added.
 */
package taxo.base

class FBReferralInfoList : HashMap<String, FBReferralInfo>()
