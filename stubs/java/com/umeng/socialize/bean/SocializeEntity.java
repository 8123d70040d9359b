// Stand-in for the UMeng social SDK's SocializeEntity, which no registry serves: the (empty) result of a call.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
