/*
 * Runs the multi-step job-opportunity form for both new and existing listings. load fetches cities
 * and categories, then the existing listing in edit mode or a locally saved draft otherwise, and
 * only then moves the screen to Editing; until that state exists almost every action does nothing.
 * Field changes go through edit, which revalidates the whole draft, clears the submit error and,
 * for new listings, queues a debounced draft save, while step and touched changes go through
 * update. submit validates everything, runs the submit use case with one idempotency key and turns
 * each outcome into a new state plus one-shot events sent over a buffered channel.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.jobnetwork.JobNetworkPreferences
import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormLimits
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormStep
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEvent
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDraft
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.getStep
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.validate
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.validateAll
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.SubmitOpportunityUseCase
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.SubmitOutcome
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow

/** Delay after the last edit before the draft is saved. */
private const val DRAFT_SAVE_DEBOUNCE_MS = 1_000L

/**
 * ViewModel for the opportunity form, used both for new listings and for
 * editing existing ones. Drafts are persisted through [JobNetworkPreferences].
 */
@HiltViewModel
class OpportunityFormViewModel @Inject constructor(
    private val repository: JobNetworkRepository,
    private val preferences: JobNetworkPreferences,
    private val submitOpportunity: SubmitOpportunityUseCase,
    private val analytics: JobNetworkAnalytics,
    savedStateHandle: SavedStateHandle,
    globalErrorHandler: GlobalErrorHandler,
) : BaseViewModel(globalErrorHandler) {

    // A blank nav-route id means a new listing.
    private val editingListingId: String? =
        savedStateHandle.get<String>("opportunityId")
            ?.takeIf { it.isNotBlank() }

    /** One idempotency key per opened form. */
    private val idempotencyKey = UUID.randomUUID().toString()

    /**
     * Starts as Loading, and only load replaces it with Editing or Error, so edit and update
     * ignore every action that arrives before loading finishes.
     */
    private val _uiState = MutableStateFlow<OpportunityFormUiState>(OpportunityFormUiState.Loading)
    val uiState: StateFlow<OpportunityFormUiState> = _uiState.asStateFlow()

    /**
     * A buffered channel keeps events sent while no screen is collecting until one collects, and
     * each event is received by only one collector.
     */
    private val _events = Channel<OpportunityFormUiEvent>(Channel.BUFFERED)
    val events: Flow<OpportunityFormUiEvent> = _events.receiveAsFlow()

    /**
     * The extra buffer lets tryEmit from edit succeed without suspending, and the debounce
     * downstream keeps only the last draft of a burst.
     */
    private val draftWrites = MutableSharedFlow<OpportunityDraft>(extraBufferCapacity = 64)

    /**
     * Wall-clock time the form was opened, used only for the abandon duration.
     */
    private val openedAt = System.currentTimeMillis()

    /**
     * Only assigned in init, so once DiscardDraft or finish cancels it, later edits in this
     * ViewModel are no longer saved.
     */
    private val draftSaving: Job

    init {
        // Debounce draft persistence instead of writing per keystroke.
        draftSaving = viewModelScope.launch {
            // A save happens only after a quiet period; edits at 0, 400 and 900 ms lead to one
            // save of the 900 ms draft at about 1900 ms.
            draftWrites.debounce(DRAFT_SAVE_DEBOUNCE_MS).collect { preferences.saveDraft(it) }
        }
    }

    fun onAction(action: OpportunityFormAction) {
        when (action) {
            // Retry reuses load, which resets to Loading and refetches everything.
            OpportunityFormAction.Load, OpportunityFormAction.Retry -> load()

            OpportunityFormAction.NextStep -> onNext()
            // On the first step, going back acts like a back request, so it may ask about the
            // unsaved draft instead of leaving.
            OpportunityFormAction.PreviousStep -> editing()?.let { state ->
                if (state.step.isFirst) onBackRequested()
                else update { it.copy(step = it.step.previous()) }
            }
            is OpportunityFormAction.GoToStep -> update { it.copy(step = action.step) }

            is OpportunityFormAction.RoleChanged -> edit { it.copy(role = action.role) }
            is OpportunityFormAction.CategoryChanged ->
                edit { it.copy(categoryId = action.category.id, categoryTitle = action.category.title) }
            is OpportunityFormAction.TitleChanged -> edit { it.copy(title = action.value) }
            is OpportunityFormAction.SummaryChanged -> edit { it.copy(summary = action.value) }
            is OpportunityFormAction.DescriptionChanged -> edit { it.copy(description = action.value) }
            is OpportunityFormAction.SkillAdded -> onSkillAdded(action.value)
            is OpportunityFormAction.SkillRemoved ->
                edit { it.copy(skills = it.skills - action.value) }
            is OpportunityFormAction.CooperationChanged ->
                edit { it.copy(cooperationType = action.value) }
            is OpportunityFormAction.ExperienceChanged ->
                edit { it.copy(experienceLevel = action.value) }
            is OpportunityFormAction.SalaryMinChanged ->
                edit { it.copy(salaryMinInput = action.value) }
            is OpportunityFormAction.SalaryMaxChanged ->
                edit { it.copy(salaryMaxInput = action.value) }
            is OpportunityFormAction.SalaryPeriodChanged ->
                edit { it.copy(salaryPeriod = action.value) }
            is OpportunityFormAction.NegotiableChanged ->
                edit { it.copy(isSalaryNegotiable = action.value) }
            is OpportunityFormAction.CityChanged ->
                edit { it.copy(cityId = action.city.id, cityName = action.city.name) }
            is OpportunityFormAction.DistrictChanged -> edit { it.copy(districtName = action.value) }
            is OpportunityFormAction.SharePhoneChanged -> edit { it.copy(sharePhone = action.value) }
            is OpportunityFormAction.ShareEitaaChanged -> edit { it.copy(shareEitaa = action.value) }
            is OpportunityFormAction.EitaaIdChanged -> edit { it.copy(eitaaId = action.value) }

            is OpportunityFormAction.FieldTouched ->
                update { it.copy(touched = it.touched + action.field) }

            // Submit skips the per-step check that onNext does and validates every step at once.
            OpportunityFormAction.Submit -> submit()

            OpportunityFormAction.BackRequested -> onBackRequested()
            OpportunityFormAction.DiscardDraft -> {
                // The user chose to abandon the draft.
                editing()?.let {
                    // secondsSpent uses integer division, so 90,999 ms after opening is reported
                    // as 90.
                    analytics.track(
                        JobNetworkEvent.CreateAbandon(
                            lastStep = it.step,
                            secondsSpent = (System.currentTimeMillis() - openedAt) / 1000,
                        ),
                    )
                }
                draftSaving.cancel() // a save still pending would bring the discarded draft back
                // The clear runs in its own coroutine, so NavigateBack is sent without waiting for
                // it.
                viewModelScope.launch { preferences.clearDraft() }
                send(OpportunityFormUiEvent.NavigateBack)
            }
            // The explicit save bypasses the debounce, so edits from the last second are written
            // too.
            OpportunityFormAction.KeepDraft -> {
                // Persist the latest draft before leaving.
                editing()?.let { viewModelScope.launch { preferences.saveDraft(it.draft) } }
                send(OpportunityFormUiEvent.NavigateBack)
            }
            OpportunityFormAction.StartOver -> {
                viewModelScope.launch { preferences.clearDraft() }
                // The saver is still running here, so about a second later an empty draft is
                // written, after the clear launched above.
                draftWrites.tryEmit(OpportunityDraft()) // replaces any save still pending
                // touched and errors are emptied so a fresh form shows no inline errors; the next
                // edit recomputes errors.
                update {
                    it.copy(
                        draft = OpportunityDraft(),
                        step = FormStep.TYPE,
                        touched = emptySet(),
                        errors = emptyMap(),
                    )
                }
            }
        }
    }

    private fun load() {
        _uiState.value = OpportunityFormUiState.Loading
        viewModelScope.launch {
            // fetch suspends until each flow completes, so cities and categories are requested one
            // after another.
            val cities = fetch { repository.getCities() }
            val categories = fetch { repository.getCategories() }
            // Either list is null when its flow completed without a Success, and that fails the
            // whole screen.
            if (cities == null || categories == null) {
                _uiState.value = OpportunityFormUiState.Error(
                    message = LOAD_FAILED,
                )
                return@launch
            }

            // In edit mode a listing that cannot be loaded becomes an error rather than an empty
            // form.
            val existing = editingListingId?.let { loadExisting(it) }
            if (editingListingId != null && existing == null) {
                _uiState.value = OpportunityFormUiState.Error(
                    message = LOAD_FAILED,
                )
                return@launch
            }
            // Saved drafts are read only when creating; edit mode never reads or writes them.
            val resumed = if (editingListingId == null) preferences.draftOnce() else null
            // Precedence: the existing listing, then the saved draft, then a blank draft.
            val draft = existing ?: resumed ?: OpportunityDraft()
            // The step always restarts at TYPE, and errors are computed up front but stay hidden
            // because touched is empty.
            _uiState.value = OpportunityFormUiState.Editing(
                draft = draft,
                step = FormStep.TYPE,
                cities = cities,
                categories = categories,
                availableRoles = OpportunityRole.of(OpportunityDomain.EMPLOYMENT),
                touched = emptySet(),
                errors = draft.validateAll(),
                isSubmitting = false,
                submitError = null,
                editingListingId = editingListingId,
            )
            analytics.track(
                JobNetworkEvent.CreateStart(
                    if (editingListingId == null) "new" else "edit",
                ),
            )
            // The restored draft is already in the form when the prompt is sent, and the prompt is
            // skipped for an empty draft.
            if (resumed != null && !resumed.isEmpty) {
                send(OpportunityFormUiEvent.AskToResumeDraft)
            }
        }
    }

    /**
     * Like fetch, but maps the listing to a draft; null if the flow completed without a Success.
     */
    private suspend fun loadExisting(id: String): OpportunityDraft? {
        var draft: OpportunityDraft? = null
        repository.getListing(id).collect { resource ->
            if (resource is Resource.Success) draft = OpportunityDraft.from(resource.data)
        }
        return draft
    }

    /** Collects the flow and returns the last successful data, or null if none arrived. */
    private suspend fun <T> fetch(call: () -> Flow<Resource<T>>): T? {
        var value: T? = null
        // Data from an earlier Success is still returned if the flow later emits something else,
        // and collect returns only once the flow completes.
        call().collect { resource -> if (resource is Resource.Success) value = resource.data }
        return value
    }

    private fun onNext() {
        val state = editing() ?: return
        // Only the current step's fields decide whether Next may advance.
        val errors = state.draft.validate(state.step)
        if (errors.isNotEmpty()) {
            update {
                // Only this step's failing fields become touched, so only their errors show, while
                // errors is refreshed for the whole draft.
                it.copy(touched = it.touched + errors.keys, errors = it.draft.validateAll())
            }
            return
        }
        // On the last step, Next submits instead of advancing.
        if (state.step.isLast) {
            submit()
        } else {
            val next = state.step.next()
            // Records the step being entered, together with the current role, which may be null.
            analytics.track(JobNetworkEvent.CreateStep(next, state.draft.role))
            update { it.copy(step = next) }
        }
    }

    /**
     * "  Kotlin " becomes "Kotlin"; adding it again is ignored, but "kotlin" is added because
     * matching is exact.
     */
    private fun onSkillAdded(raw: String) {
        val skill = raw.trim()
        val state = editing() ?: return
        // Trimmed, exact-match duplicates and blanks are ignored, and at most MAX_SKILLS are kept.
        if (skill.isEmpty() || skill in state.draft.skills || state.draft.skills.size >= FormLimits.MAX_SKILLS) return
        edit { it.copy(skills = it.skills + skill) }
    }

    private fun onBackRequested() {
        val state = editing()
        // Asks only for a new listing whose draft is non-empty; edit mode, an empty draft, or a
        // Loading or Error state leaves directly.
        if (state != null && !state.draft.isEmpty && !state.isEditMode) send(OpportunityFormUiEvent.AskAboutUnsavedDraft)
        else send(OpportunityFormUiEvent.NavigateBack)
    }

    private fun submit() {
        val state = editing() ?: return
        // The flag is set before the coroutine is launched, so a second Submit while the first
        // runs returns here.
        if (state.isSubmitting) return // only one submit in flight

        // Catches invalid fields on steps the user may have jumped past with GoToStep.
        val errors = state.draft.validateAll()
        if (errors.isNotEmpty()) {
            // Jump to the step of the first invalid field.
            val firstBadStep = errors.keys.first().getStep()
            // The target step comes from the first key in the error map's iteration order.
            update {
                it.copy(step = firstBadStep, touched = it.touched + errors.keys, errors = errors)
            }
            return
        }
        // Tracked only when a role is set; categoryId falls back to 0, and hasSalary is true if
        // either bound is typed or the salary is negotiable.
        state.draft.role?.let { role ->
            analytics.track(
                JobNetworkEvent.CreateSubmit(
                    role = role,
                    categoryId = state.draft.categoryId ?: 0,
                    hasSalary = state.draft.salaryMinInput.isNotBlank() ||
                        state.draft.salaryMaxInput.isNotBlank() ||
                        state.draft.isSalaryNegotiable,
                ),
            )
        }

        // Clearing submitError hides an old failure message while the new request runs.
        update { it.copy(isSubmitting = true, submitError = null) }
        viewModelScope.launch {
            // Every submit from this form instance, including retries after a failure, reuses the
            // same idempotency key.
            submitOpportunity(state.draft, idempotencyKey, state.editingListingId)
                .collect { handle(it) }
        }
    }

    /**
     * Every terminal outcome resets isSubmitting; InProgress changes nothing because the flag is
     * already set.
     */
    private fun handle(outcome: SubmitOutcome) = when (outcome) {
        SubmitOutcome.InProgress -> Unit
        is SubmitOutcome.Published -> {
            // Clears the saved draft only for new listings; edit mode never wrote one.
            finish()
            // A confirmation and then navigation to the new listing's detail, each sent from its
            // own coroutine.
            send(OpportunityFormUiEvent.Published)
            send(OpportunityFormUiEvent.NavigateToDetail(outcome.opportunity.id))
        }
        is SubmitOutcome.PendingReview -> {
            finish()
            send(OpportunityFormUiEvent.SentForReview)
            send(OpportunityFormUiEvent.NavigateToMyListings)
        }
        is SubmitOutcome.Invalid -> update {
            // Server errors replace the local ones, and the screen jumps to the step of the first
            // returned field.
            it.copy(
                step = outcome.errors.keys.first().getStep(),
                touched = it.touched + outcome.errors.keys,
                errors = outcome.errors,
                isSubmitting = false,
            )
        }
        SubmitOutcome.LimitReached -> {
            update { it.copy(isSubmitting = false) }
            send(OpportunityFormUiEvent.LimitReached)
        }
        SubmitOutcome.VerificationRequired -> {
            update { it.copy(isSubmitting = false) }
            send(OpportunityFormUiEvent.VerificationRequired)
        }
        is SubmitOutcome.ContentRejected -> update { state ->
            val step = outcome.field?.getStep() ?: state.step
            // With a field, the screen moves to that field's step and marks it touched; without
            // one it stays on the current step and only shows the message.
            state.copy(
                step = step,
                touched = outcome.field?.let { state.touched + it } ?: state.touched,
                isSubmitting = false,
                submitError = outcome.message,
            )
        }
        SubmitOutcome.LoginRequired -> {
            update { it.copy(isSubmitting = false) }
            send(OpportunityFormUiEvent.NavigateToLogin)
        }
        is SubmitOutcome.Failed -> update {
            // The user stays on the current step with the message and can submit again.
            it.copy(isSubmitting = false, submitError = outcome.message)
        }
    }

    private fun finish() {
        draftSaving.cancel() // a save still pending would bring the submitted draft back
        // A missing Editing state counts as create mode here, so the saved draft is cleared.
        if (editing()?.isEditMode != true) {
            viewModelScope.launch { preferences.clearDraft() } // success clears the saved draft
        }
        update { it.copy(isSubmitting = false) }
    }

    private fun edit(transform: (OpportunityDraft) -> OpportunityDraft) {
        val state = editing() ?: return
        val draft = transform(state.draft)
        // Each change revalidates the entire draft and clears submitError, so a server message
        // disappears once the user edits.
        _uiState.value = state.copy(
            draft = draft,
            errors = draft.validateAll(), // re-derived from domain logic
            submitError = null,
        )
        // Edit mode never emits, so an edited listing is never stored as a local draft.
        if (!state.isEditMode) draftWrites.tryEmit(draft)
    }

    /**
     * For step, touched and submit flags; unlike edit it neither revalidates nor saves the draft.
     */
    private fun update(transform: (OpportunityFormUiState.Editing) -> OpportunityFormUiState.Editing) {
        val state = editing() ?: return
        _uiState.value = transform(state)
    }

    /**
     * Null for Loading and Error, which turns edit, update and the other callers into no-ops in
     * those states.
     */
    private fun editing(): OpportunityFormUiState.Editing? =
        _uiState.value as? OpportunityFormUiState.Editing

    private fun send(event: OpportunityFormUiEvent) {
        // Callers never suspend; the send inside the coroutine only waits when the channel buffer
        // is full.
        viewModelScope.launch { _events.send(event) }
    }

    private companion object {
        /**
         * The Error message for both load failures, whether the lists or the existing listing
         * could not be loaded.
         */
        const val LOAD_FAILED = "اطلاعات فرم بارگذاری نشد"
    }
}
