/*
 * Groups the option lists for boards, class exams, states and cities, each made of
 * LoginUserDataSelectModel items.
 */
package com.login.model

data class LoginUserDataSelectModelServer(val boards: List<LoginUserDataSelectModel>,
                                          val class_exams: List<LoginUserDataSelectModel>,
                                          val states: List<LoginUserDataSelectModel>,
                                          val cities: List<LoginUserDataSelectModel>)
